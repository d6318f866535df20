package app.payroll.labels;

public class NameValidator {

    // True when the text is non-empty and contains none of the listed special characters.
    public static boolean isValidName(String text) {
        // '|' is also rejected. Letters, digits and spaces pass.
        return text.matches("[^!|@|#|$|%|^|&|*|(|)|_|+|=|-|,|.|'|:|;|?|\\\\]+");
    }


}
