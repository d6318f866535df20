/*
 * Holds a code and a mobile number; plain setters and chaining with-methods write the same fields.
 */
package h.a.d.a.request;

public class VerificationRequest {
    private String code;
    private String mobile;

    public void setCode(String code) {
        this.code = code;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Each with-method returns this, e.g. new VerificationRequest().withCode(c).withMobile(m).
     */
    public VerificationRequest withCode(String code) {
        setCode(code);
        return this;
    }
    public VerificationRequest withMobile(String mobile) {
        setMobile(mobile);
        return this;
    }
}
