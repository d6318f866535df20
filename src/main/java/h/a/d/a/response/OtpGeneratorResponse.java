/*
 * Carries one otp string read through getOtp, without the shared response base.
 */
package h.a.d.a.response;

public class OtpGeneratorResponse {
    private String otp;

    public String getOtp() {
        return otp;
    }

    @Override
    public String toString() {
        return "OtpGeneratorResponse{" +
                "otp='" + otp + '\'' +
                '}';
    }
}
