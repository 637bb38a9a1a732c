/*
 * Enum of three one-letter codes, with a string form for each constant and a map-based reverse
 * lookup built when the class initialises.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RTAutofill {

    A("A"),
    G("G"),
    P("P");
    private static final Map<String, RTAutofill> lookUpCache = new HashMap<>();

    static {
        for (RTAutofill value : EnumSet.allOf(RTAutofill.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    RTAutofill(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for any string outside the three codes, including null itself.
     */
    public static RTAutofill fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
