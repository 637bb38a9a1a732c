/*
 * Ties each regulation-id constant to a two-letter string code and resolves codes back through a
 * static map.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RegulationId {

    IA("IA"),
    NA("NA"),
    SS("SS");
    /**
     * The map is declared before the static block, so it already exists when that block fills it.
     */
    private static final Map<String, RegulationId> lookUpCache = new HashMap<>();

    static {
        for (RegulationId value : EnumSet.allOf(RegulationId.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    RegulationId(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    public static RegulationId fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
