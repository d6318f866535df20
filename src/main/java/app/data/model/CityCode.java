package app.data.model;

/**
 * Province codes in the order of R.array.province; position 0 is "no province". The code sent to
 * the server is the position.
 */
public enum CityCode {
    /**
     * The order must follow R.array.province. Inserting or moving a constant changes the code sent
     * for every later province.
     */
    NONE, BAGHDAD, BASRA, NINEVEH, ERBIL, SULAYMANIYAH, DUHOK, KIRKUK, DIYALA, ANBAR, BABIL,
    KARBALA, NAJAF, WASIT, SALADIN, DHI_QAR, MAYSAN, MUTHANNA, QADISIYYAH;

    /**
     * The code of a province given by its City constant name; an unknown name is 0.
     */
    public static int fromString(String cityName) {
        // The match is exact and case-sensitive. For example, "BASRA" gives 2 and "Basra" gives 0.
        for (CityCode code : values()) {
            if (code.name().equals(cityName)) {
                return code.ordinal();
            }
        }
        return NONE.ordinal();
    }

    public static CityCode fromInt(int position) {
        // 0, negative numbers and positions past the end all give NONE.
        return position > 0 && position < values().length ? values()[position] : NONE;
    }

    public static int fromProvince(CityCode province) {
        // null gives 0, the same code as NONE.
        return province == null ? NONE.ordinal() : province.ordinal();
    }
}
