package app.payroll.labels;

/**
 * The country calling codes the phone fields offer, one list shared by every screen; codes carry
 * their '+' so that code plus number is a full international number. Iraq is the default.
 */
public class CountryCodes {

    /**
     * NAMES and CODES are parallel arrays, so entry i of one belongs to entry i of the other. Add
     * or remove entries in both at the same index.
     */
    private static final String[] NAMES = {
            "Iraq", "Jordan", "Kuwait", "Saudi Arabia", "Syria", "Turkey", "Iran",
            "United Arab Emirates", "Lebanon", "Egypt"
    };

    private static final String[] CODES = {
            "+964", "+962", "+965", "+966", "+963", "+90", "+98",
            "+971", "+961", "+20"
    };

    /**
     * Index 0 is Iraq, so moving Iraq in the arrays changes the default.
     */
    private static final int DEFAULT_POSITION = 0;

    public static String[] getCodes() {
        // A copy, so a caller that edits the array cannot change the shared list.
        return CODES.clone();
    }

    public static String[] names() {
        return NAMES.clone();
    }

    public static String[] getCountryNames() {
        return names();
    }

    public static int getDefaultPosition() {
        return DEFAULT_POSITION;
    }

    public static int defaultPosition() {
        return DEFAULT_POSITION;
    }

    public static int getDefaultIndex() {
        return DEFAULT_POSITION;
    }

    public static int getDefaultCountryIndex() {
        return DEFAULT_POSITION;
    }

    public static String getCodeAt(int position) {
        // A position outside 0..9 throws ArrayIndexOutOfBoundsException.
        return CODES[position];
    }

    public static String codeAt(int position) {
        return getCodeAt(position);
    }

    public static String getCode(int position) {
        return getCodeAt(position);
    }

    public static String getCountryCode(int position) {
        return getCodeAt(position);
    }

    /**
     * Position of a code in the list; an unknown code gives the default position.
     */
    public static int getPosition(String code) {
        // Exact match only, so "+90" gives 5 but "90" or "00964" gives the default. A null code
        // also gives the default.
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) return i;
        }
        return DEFAULT_POSITION;
    }
}
