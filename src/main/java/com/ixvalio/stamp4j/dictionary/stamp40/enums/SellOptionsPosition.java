/*
 * Two-value enum whose constants carry their own letter as a string code, plus a reverse lookup
 * filled when the class loads.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellOptionsPosition {

    O("O"),
    C("C");
    private static final Map<String, SellOptionsPosition> lookUpCache = new HashMap<>();

    static {
        for (SellOptionsPosition value : EnumSet.allOf(SellOptionsPosition.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    SellOptionsPosition(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    public static SellOptionsPosition fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
