/*
 * Pairs each identifier constant with an identical string and resolves that string back to its
 * constant through a map filled once at class initialization.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RegulationId {


    IA("IA"),
    NA("NA"),
    SS("SS");

    private static final Map<String, RegulationId> lookUpCache = new HashMap<String, RegulationId>();
    private String value;

    static {
        for (RegulationId value : EnumSet.allOf(RegulationId.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    RegulationId(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns null for null or unknown text, such as "ia" or "XX".
     */
    public static RegulationId fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
