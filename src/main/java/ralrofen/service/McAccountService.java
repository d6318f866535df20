/*
 * Wraps McAccountApi to fetch statements and register accounts, enqueueing each call to the
 * caller's BaseCallback.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.client.ApiClient;
import ralrofen.api.McAccountApi;
import h.a.d.a.request.AccountNumberRequest;
import h.a.d.a.response.StatementResponse;

public class McAccountService {
    private McAccountApi mApiInterface;

    private McAccountService(String accessToken) {
        // Unlike the other token services, this client comes from createRetrofitWithTimeout with
        // ApiClient.SECONDS_TIMEOUT_60, so changing the factory here affects only these two calls.
        mApiInterface = ApiClient.createRetrofitWithTimeout(ApiClient.SECONDS_TIMEOUT_60, McAccountApi.BASE_URL, accessToken)
                .create(McAccountApi.class);
    }

    public static McAccountService create(String accessToken) {
        return new McAccountService(accessToken);
    }

    public void getStatement(String accountNumber, final BaseCallback<StatementResponse> callback) {
        mApiInterface.getStatement(accountNumber).enqueue(callback);
    }

    public void register(AccountNumberRequest request, final BaseCallback<GenericApiResponse> callback) {
        mApiInterface.register(request).enqueue(callback);
    }
}
