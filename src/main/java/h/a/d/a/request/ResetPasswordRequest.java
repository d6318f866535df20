/*
 * Holds a mobile number, a code and a new password, filled one at a time through setters.
 */
package h.a.d.a.request;

public class ResetPasswordRequest {
    private String code;
    private String mobileNumber;
    private String newPassword;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * Prints mobileNumber, code, newPassword in that order, which differs from declaration order;
     * an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ResetPasswordRequest{" +
                "mobileNumber='" + mobileNumber + '\'' +
                ", code='" + code + '\'' +
                ", newPassword='" + newPassword + '\'' +
                '}';
    }
}
