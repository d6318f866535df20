/*
 * Holds a URL and a parameter string, both set only in the constructor.
 */
package app.request;

public class UrlRequest {

    private String url;
    private String params;


    public UrlRequest(String url, String params) {
        this.url = url;
        this.params = params;
    }

    public String getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
