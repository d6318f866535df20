/*
 * Account condition a screen requires; BaseActivity.checkAccountState checks it.
 */
package app.model;

public enum AccountState {
    LOGGED_IN, LOGGED_OUT, ACTIVATE_ACCOUNT
}
