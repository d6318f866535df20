/*
 * Holds one mobile number, set directly or through a chaining call.
 */
package h.a.d.a.request;

public class MobileHolder {
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns this after setMobile, e.g. new MobileHolder().withMobile(n).
     */
    public MobileHolder withMobile(String mobile) {
        setMobile(mobile);
        return this;
    }
}
