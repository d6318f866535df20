/*
 * Generic envelope for Zalviza responses: data carries the payload of type T, and only it has a
 * getter.
 */
package app.zalviza.model;

public class ZalvizaResponse<T> {

    private T data;
    private boolean error;
    private String message;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ZalvizaGenericResponse{" +
                "error=" + error +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
