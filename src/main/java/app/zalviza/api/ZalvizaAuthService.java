/*
 * Requests a Zalviza token from AUTH_BASE_URL through a client built with createJsonAcceptRetrofit
 * and no token. The result arrives asynchronously on the callback.
 */
package app.zalviza.api;

import api.callback.BaseCallback;
import api.client.ApiClient;

import retrofit2.Call;

import app.zalviza.model.AuthResponse;

public class ZalvizaAuthService {

    private ZalvizaApi mApiInterface ;

    public ZalvizaAuthService() {
        mApiInterface = ApiClient.createJsonAcceptRetrofit(ZalvizaApi.AUTH_BASE_URL).create(ZalvizaApi.class);
    }

    public void requestToken(String p_token, BaseCallback<AuthResponse> p_callback){
        // Prepends "Token " to the value, so an input of abc sends the header "Token abc".
        Call<AuthResponse> authResponseCall = mApiInterface.getToken("Token " + p_token);
        authResponseCall.enqueue(p_callback);
    }

}
