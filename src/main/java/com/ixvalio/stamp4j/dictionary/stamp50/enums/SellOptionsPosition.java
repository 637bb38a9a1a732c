/*
 * Pairs the constants O and C with identical strings and resolves those strings back to constants
 * through a map built once at class initialization.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellOptionsPosition {


    O("O"),
    C("C");

    private static final Map<String, SellOptionsPosition> lookUpCache = new HashMap<String, SellOptionsPosition>();
    private String value;

    static {
        for (SellOptionsPosition value : EnumSet.allOf(SellOptionsPosition.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    SellOptionsPosition(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Exact match only: "C" gives C, while "c", any other text or null gives null.
     */
    public static SellOptionsPosition fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
