/*
 * Pairs each price constant with its string code, and resolves a code back to its constant through
 * a static map filled when the class loads.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Price {

    NUMERICPRICE("NumericPrice"),
    MKT("MKT"),
    MBF("MBF");
    private static final Map<String, Price> lookUpCache = new HashMap<>();

    static {
        for (Price value : EnumSet.allOf(Price.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    Price(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    public static Price fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
