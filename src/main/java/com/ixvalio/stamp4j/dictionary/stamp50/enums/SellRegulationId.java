/*
 * Uses the same strings as RegulationId but keeps its own map, so fromValue here returns
 * SellRegulationId constants, which are a separate type from RegulationId.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellRegulationId {


    IA("IA"),
    NA("NA"),
    SS("SS");

    private static final Map<String, SellRegulationId> lookUpCache = new HashMap<String, SellRegulationId>();
    private String value;

    static {
        for (SellRegulationId value : EnumSet.allOf(SellRegulationId.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    SellRegulationId(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns null for null or for any text other than exactly "IA", "NA" or "SS".
     */
    public static SellRegulationId fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
