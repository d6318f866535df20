/*
 * Wraps OtpApi with a JSON-accepting client that takes no access token, and enqueues OTP
 * generation to the given callback.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.client.ApiClient;
import ralrofen.api.OtpApi;
import h.a.d.a.request.IdentifierRequest;
import h.a.d.a.response.OtpGeneratorResponse;

public class OtpService {
    private OtpApi mApiInterface;

    /**
     * Public, unlike the other services' constructors, so new OtpService() and create() give equal
     * instances.
     */
    public OtpService() {
        mApiInterface = ApiClient.createJsonAcceptRetrofit(OtpApi.BASE_URL)
                .create(OtpApi.class);
    }

    public static OtpService create() {
        return new OtpService();
    }

    public void generateOtp(IdentifierRequest identifierRequest, final BaseCallback<OtpGeneratorResponse> callback) {
        mApiInterface.generateOtp(identifierRequest).enqueue(callback);
    }
}
