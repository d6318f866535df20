package app.core.data.account.model;

/**
 * One financial account of the user, as listed by auth/financial-accounts.
 */
public class Account {

    private String number;
    private LinkedAccountType type;

    public String getNumber() {
        return number;
    }

    public LinkedAccountType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Account{number='" + number + "', type=" + type + '}';
    }

    /**
     * Only these two kinds of linked account are modelled.
     */
    public enum LinkedAccountType {
        QICARD, MASTERCARD
    }
}
