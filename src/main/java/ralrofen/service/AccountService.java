/*
 * Wraps AccountApi so callers pass plain values and a BaseCallback; each method enqueues one
 * asynchronous call whose result or failure reaches that callback. The access token is fixed when
 * create builds the client, so a new token needs a new instance.
 */
package ralrofen.service;

import api.callback.BaseCallback;
import api.client.ApiClient;
import ralrofen.api.AccountApi;
import h.a.d.a.response.QiCardBalanceResponse;
import h.a.d.a.response.GetAllAccountsResponse;
import h.a.d.a.response.StatusResponse;
import app.cards.types.CardType;

public class AccountService {
    private AccountApi mApiInterface;

    private AccountService(String accessToken) {
        mApiInterface = ApiClient.createRetrofitWithToken(AccountApi.BASE_URL, accessToken)
                .create(AccountApi.class);
    }

    public static AccountService create(String accessToken) {
        return new AccountService(accessToken);
    }

    /**
     * Picks the endpoint by card type: every Qi card on the qicard path, a Master card on the mc
     * path.
     */
    public void getBalance(String accountNumber, CardType cardType, final BaseCallback<QiCardBalanceResponse> callback) {
        // A null cardType throws NullPointerException here; any CardType value not listed falls
        // through without a request, so its callback is never called.
        switch (cardType) {
            case QI_CARD_FIRST_GENERATION:
            case QI_CARD_SECOND_GENERATION:
                mApiInterface.getCardBalance(accountNumber).enqueue(callback);
                break;
            case MASTER_QI_CARD:
                mApiInterface.getMcBalance(accountNumber).enqueue(callback);
                break;
        }
    }

    /**
     * Unlike getBalance, no card type is checked here; the caller picks between this and
     * suspendCard.
     */
    public void suspendMcAccount(String accountNumber, final BaseCallback<StatusResponse> callback) {
        mApiInterface.suspendMcAccount(accountNumber).enqueue(callback);
    }

    public void suspendCard(String cardNumber, final BaseCallback<StatusResponse> callback) {
        mApiInterface.suspendCard(cardNumber).enqueue(callback);
    }

    public void getFinancialAccounts(final BaseCallback<GetAllAccountsResponse> callback) {
        mApiInterface.getFinancialAccounts().enqueue(callback);
    }
}
