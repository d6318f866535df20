/*
 * Wraps one mobile number fixed at construction; no setter or getter exists.
 */
package h.a.d.a.request;

public class MobileRequest {
    private String mobileNumber;

    public MobileRequest(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
