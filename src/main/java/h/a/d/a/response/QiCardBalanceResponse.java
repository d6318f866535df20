/*
 * Adds a balance, kept as a string, to the shared response base, with a getter and a setter.
 */
package h.a.d.a.response;

import api.callback.GenericApiResponse;

public class QiCardBalanceResponse extends GenericApiResponse {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Prints only the balance, in single quotes.
     */
    @Override
    public String toString() {
        return "QiCardBalanceInquiryResponse{" +
                "balance='" + balance + '\'' +
                '}';
    }
}
