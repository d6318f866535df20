/*
 * Holds a mobile number alongside a current and a new password, each filled by its own setter; any
 * field left unset stays null.
 */
package h.a.d.a.request;

public class PasswordRequest {
    private String mobileNumber;
    private String newPassword;
    private String password;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
