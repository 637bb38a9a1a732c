/*
 * Links each profile constant to its mixed-case text and resolves that text back to a constant
 * through a HashMap built in the static block.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellAccountProfile {


    HEDGER("Hedger"),
    MARKETMAKER("MarketMaker"),
    SPECULATOR("Speculator");

    private static final Map<String, SellAccountProfile> lookUpCache = new HashMap<String, SellAccountProfile>();
    private String value;

    static {
        for (SellAccountProfile value : EnumSet.allOf(SellAccountProfile.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    SellAccountProfile(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Only the exact text matches: "MarketMaker" gives MARKETMAKER, while "Marketmaker" or
     * "MARKETMAKER" gives null.
     */
    public static SellAccountProfile fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
