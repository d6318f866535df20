/*
 * Pairs a mobile number with a code, both fixed at construction and never changed.
 */
package h.a.d.a.request;

public class VerifyOtpRequest {
    private String mobileNumber;
    private String code;

    public VerifyOtpRequest(String mobileNumber, String code) {
        this.mobileNumber = mobileNumber;
        this.code = code;
    }
}
