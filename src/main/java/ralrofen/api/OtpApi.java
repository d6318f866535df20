/*
 * Retrofit endpoint that posts an identifier to the OTP service, on a host separate from every
 * other API here.
 */
package ralrofen.api;

import h.a.d.a.request.IdentifierRequest;
import h.a.d.a.response.OtpGeneratorResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OtpApi {
    String BASE_URL = "https://codes.example/api/otp-service/";

    @POST("generate/")
    Call<OtpGeneratorResponse> generateOtp(@Body IdentifierRequest identifierRequest);
}
