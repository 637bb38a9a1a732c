/*
 * Pairs each settlement-terms constant with its string code, mixing words like "Cash" with
 * two-letter codes, and maps a code back through a static cache.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SettlementTerms {

    CASH("Cash"),
    CT("CT"),
    DATE("Date"),
    MS("MS"),
    NN("NN");
    private static final Map<String, SettlementTerms> lookUpCache = new HashMap<>();

    static {
        for (SettlementTerms value : EnumSet.allOf(SettlementTerms.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    SettlementTerms(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Finds "Cash" but not "CASH"; unmatched input, or null, gives null.
     */
    public static SettlementTerms fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
