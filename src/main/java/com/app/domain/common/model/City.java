package com.app.domain.common.model;

/**
 * The user's province, stored and sent by constant name; OTHER is a place outside Iraq.
 */
public enum City {
    /**
     * Matched and stored by constant name, so renaming a constant breaks values already saved or
     * sent.
     */
    BAGHDAD, BASRA, NINEVEH, ERBIL, SULAYMANIYAH, DUHOK, KIRKUK, DIYALA, ANBAR, BABIL,
    KARBALA, NAJAF, WASIT, SALADIN, DHI_QAR, MAYSAN, MUTHANNA, QADISIYYAH, OTHER;

    /**
     * Maps a province name as shown in the provinces list (any case, spaces or dashes between
     * words) to its constant; a name that is not a province, or null, is OTHER.
     */
    public static City fromName(String name) {
        if (name == null) return OTHER;
        // Locale.ENGLISH keeps upper-casing the same on every device locale. "dhi-qar" and " Dhi
        // Qar " both become DHI_QAR.
        String key = name.trim().toUpperCase(java.util.Locale.ENGLISH).replace(' ', '_').replace('-', '_');
        for (City city : values()) {
            if (city.name().equals(key)) return city;
        }
        return OTHER;
    }
}
