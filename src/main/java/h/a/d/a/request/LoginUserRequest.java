/*
 * Holds a mobile number and a password, each filled by its own setter.
 */
package h.a.d.a.request;

public class LoginUserRequest {
    private String mobileNumber;
    private String password;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPassword(String password) { this.password = password; }

    /**
     * Renders both fields in single quotes; a field never set shows as the text null, e.g.
     * mobileNumber='null'.
     */
    @Override
    public String toString() {
        return "LoginUserRequest{" +
                "mobileNumber='" + mobileNumber + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
