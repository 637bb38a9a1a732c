/*
 * Converts between this flag's "Y"/"N" wire text and its constants. getValue writes the text, and
 * fromValue parses it through a map that the static block fills from every constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - TradeCaptureReport<br />
 * <br />
 * <p/>
 * Comment: Y - Extended Hours<br />
 * <p/>
 */
public enum ExtendedHours {
    Y("Y"), N("N")
    ;

    private static final Map<String, ExtendedHours> lookUpCache = new HashMap<String, ExtendedHours>();

    static {
        for (ExtendedHours value : EnumSet.allOf(ExtendedHours.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private ExtendedHours(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Lowercase "y", null and empty text all give null.
     */
    public static ExtendedHours fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
