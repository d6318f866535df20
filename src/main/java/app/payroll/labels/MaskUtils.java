package app.payroll.labels;

/**
 * An mask-related helper utility class.
 */
public class MaskUtils {

    /**
     * Adds a mask to the given card number so that it can be displayed publicly.
     * @param cardNumber the card number to mask
     * @return masked card number
     */
    public static String maskCardNumber(String cardNumber) {
        // Shows only the characters at indexes 6 to 9. Input shorter than 10 characters throws.
        return "* * *       * * *       " + cardNumber.substring(6, 10);
    }
}
