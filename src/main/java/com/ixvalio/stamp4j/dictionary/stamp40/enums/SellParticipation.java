/*
 * Represents an on/off setting as constants with "On" and "Off" string codes, and converts a code
 * back through a static map.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellParticipation {

    ON("On"),
    OFF("Off");
    private static final Map<String, SellParticipation> lookUpCache = new HashMap<>();

    static {
        for (SellParticipation value : EnumSet.allOf(SellParticipation.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    SellParticipation(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case matters here: "ON" or "on" does not match "On" and returns null.
     */
    public static SellParticipation fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
