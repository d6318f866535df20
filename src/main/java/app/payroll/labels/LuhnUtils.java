package app.payroll.labels;

/**
 * A utility class which provides helper methods to validate credit card numbers.
 */
public class LuhnUtils {

    /**
     * Test the supplied card number to determine whether it is valid, based upon
     * the Luhn formula.
     *
     * @param cardNumber The card number to check
     * @return true if valid, false otherwise
     */
    public static boolean isValidLuhn(String cardNumber) {
        // Every character must be a digit. A non-digit throws NumberFormatException, and an empty
        // string throws at the index below.
        int[] ints = toDigitArray(cardNumber);

        int checkDigit = ints[ints.length - 1];

        // Doubles every second digit, counting leftward from the one before the check digit. A
        // result over 9 has 9 subtracted; for example, 8 doubled is 16, which gives 7.
        for (int i = ints.length - 2; i >= 0; i -= 2) {
            ints[i] *= 2;

            if (ints[i] > 9) {
                ints[i] = ints[i] - 9;
            }
        }

        int sum = 0;
        for (int i = 0; i < ints.length - 1; i++) {
            sum += ints[i];
        }

        // sum*9 mod 10 equals the check digit that makes the total a multiple of 10; for example,
        // a sum of 67 gives 603 mod 10 = 3.
        return sum * 9 % 10 == checkDigit;
    }

    /**
     * Converts a string to an int array.
     * @param str to be converted to an array
     * @return an array represents the string
     */
    private static int[] toDigitArray(String str) {
        int[] ints = new int[str.length()];

        for (int i = str.length() - 1; i >= 0; i--) {
            ints[i] = Integer.parseInt(str.substring(i, i + 1));
        }
        return ints;
    }
}
