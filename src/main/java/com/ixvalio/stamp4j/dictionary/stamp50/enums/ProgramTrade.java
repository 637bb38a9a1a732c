/*
 * Y/N enum whose constants carry identical strings, indexed by a static map so that fromValue
 * turns text back into a constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ProgramTrade {


    Y("Y"),
    N("N");

    private static final Map<String, ProgramTrade> lookUpCache = new HashMap<String, ProgramTrade>();
    private String value;

    static {
        for (ProgramTrade value : EnumSet.allOf(ProgramTrade.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    ProgramTrade(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns Y or N only for exactly "Y" or "N"; lowercase, other text or null returns null.
     */
    public static ProgramTrade fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
