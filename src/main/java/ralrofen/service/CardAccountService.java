/*
 * Wraps CardAccountApi, enqueueing the register call with a token-bearing client built once in the
 * private constructor; create is the only way to obtain an instance.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.callback.GenericApiResponse;
import api.client.ApiClient;
import ralrofen.api.CardAccountApi;
import h.a.d.a.request.AccountNumberRequest;

public class CardAccountService {
    private CardAccountApi mApiInterface;

    private CardAccountService(String accessToken) {
        mApiInterface = ApiClient.createRetrofitWithToken(CardAccountApi.BASE_URL, accessToken)
                .create(CardAccountApi.class);
    }

    public static CardAccountService create(String accessToken) {
        return new CardAccountService(accessToken);
    }

    /**
     * The caller fills the AccountNumberRequest; McAccountService.register takes the same type for
     * the mc path.
     */
    public void register(AccountNumberRequest request, final BaseCallback<GenericApiResponse> callback) {
        mApiInterface.register(request).enqueue(callback);
    }
}
