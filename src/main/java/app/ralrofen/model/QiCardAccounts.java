/*
 * Keeps one static list of accounts for the whole process. setAccounts always swaps in a new list
 * that keeps only entries exactly 16 characters long and logs the input; a null input leaves the
 * list empty. getAccounts returns the live list, so a caller's changes affect every other reader.
 */
package app.ralrofen.model;

import app.payroll.labels.LogUtils;

import java.util.ArrayList;

public class QiCardAccounts {

    private static ArrayList<String> accounts = new ArrayList<>();

    public static ArrayList<String> getAccounts() {
        return accounts;
    }

    public static void setAccounts(ArrayList<String> accounts) {
        QiCardAccounts.accounts = new ArrayList<>();
        if (accounts != null) {
            LogUtils.log("setQiCardAccounts : " + accounts.toString());
            for (String account : accounts) {
                if (account.length() == 16) {
                    QiCardAccounts.accounts.add(account);
                }
            }
        } else {
            LogUtils.log("setQiCardAccounts : List Is Null");
        }
    }
}
