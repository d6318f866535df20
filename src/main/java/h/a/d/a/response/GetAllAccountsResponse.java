/*
 * Adds an account list to the shared response base, readable through a getter.
 */
package h.a.d.a.response;

import java.util.List;

import api.callback.GenericApiResponse;
import app.core.data.account.model.Account;

public class GetAllAccountsResponse extends GenericApiResponse {
    private List<Account> accounts;

    public List<Account> getAccounts() {
        return accounts;
    }

    /**
     * Relies on each Account's own toString; an absent list prints as accounts=null.
     */
    @Override
    public String toString() {
        return "GetAllAccountsResponse{" +
                "accounts=" + accounts +
                '}';
    }
}
