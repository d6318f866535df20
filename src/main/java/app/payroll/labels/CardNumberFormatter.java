/*
 * Formats card numbers for display by grouping digits in fours, stripping spaces, masking all but
 * the trailing digits and checking a prefix.
 */
package app.payroll.labels;

public class CardNumberFormatter {
    public static String addSpaces(String cardNumber){
        StringBuilder ans = new StringBuilder();
        // Spaces are removed first, then the string is split into single characters, and a space
        // follows every fourth one unless it is the last: "1234567890123456" becomes "1234 5678
        // 9012 3456".
        String[] splitNumber = cardNumber.replaceAll(" ", "").split("");
        for (int i=0; i < splitNumber.length; i++){
            ans.append(splitNumber[i]);
            if (i % 4 == 3 && splitNumber.length > i + 1){
                ans.append(" ");
            }
        }
        return ans.toString();
    }

    public static String removeSpaces(String cardNumber){
        return cardNumber.replaceAll(" ", "");
    }


    public static String maskCardNumber(String cardNumber){
        String ret;
        // A 16-character number keeps its last four digits and an 8-character one its last three;
        // any other length is returned unmasked, so pass the number without spaces.
        if (cardNumber.length() == 16) {
            ret = "* * * *       * * * *      * * * *     " + cardNumber.substring(12,16);
        } else if (cardNumber.length() == 8) {
            ret = "* * * *    *" + cardNumber.substring(5,8);
        } else {
            ret = cardNumber;
        }
        return ret;
    }

    public static boolean isCardNumberWith63Prefix(String cardNumber){
        return cardNumber.length() == 16 && cardNumber.startsWith("63");
    }
}
