package app.payroll.labels;

public class StringUtils {

    /**
     * Upper-cases the first letter; null and empty text come back as they are.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        // Only the first character changes: "aBC" gives "ABC" and "ali" gives "Ali".
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
