/*
 * Holds a verification code and a new mobile number, each set separately; both start as null.
 */
package h.a.d.a.request;

public class ChangeMobileRequest {
    private String code;
    private String newMobileNumber;

    public void setCode(String code) {
        this.code = code;
    }

    public void setNewMobileNumber(String newMobileNumber) {
        this.newMobileNumber = newMobileNumber;
    }

}
