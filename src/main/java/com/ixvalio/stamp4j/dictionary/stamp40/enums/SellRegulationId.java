/*
 * Uses the same three two-letter codes as RegulationId, but keeps them as separate constants with
 * their own string form and reverse lookup map.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellRegulationId {

    IA("IA"),
    NA("NA"),
    SS("SS");
    private static final Map<String, SellRegulationId> lookUpCache = new HashMap<>();

    static {
        for (SellRegulationId value : EnumSet.allOf(SellRegulationId.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    SellRegulationId(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Gives back a SellRegulationId, never a RegulationId, even for the same code string.
     */
    public static SellRegulationId fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
