package app.payroll.labels;

import java.util.Locale;

/**
 * A simple utility class to provide various app locale related queries.
 */
public class LocaleUtils {

    public static boolean isArabicLocale() {
        // Compares only the language code, so every Arabic region counts as Arabic.
        return Locale.getDefault().getLanguage().equals("ar");
    }
}
