/*
 * Holds one account number set through its setter; no getter reads it back.
 */
package h.a.d.a.request;

public class AccountNumberRequest {
    private String accountNumber;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

}
