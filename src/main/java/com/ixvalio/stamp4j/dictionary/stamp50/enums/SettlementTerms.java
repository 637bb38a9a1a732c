/*
 * Pairs each settlement constant with its text value and resolves that text back to a constant
 * through a HashMap built in the static block.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SettlementTerms {


    CASH("Cash"),
    CT("CT"),
    DATE("Date"),
    MS("MS"),
    NN("NN");

    private static final Map<String, SettlementTerms> lookUpCache = new HashMap<String, SettlementTerms>();
    private String value;

    static {
        for (SettlementTerms value : EnumSet.allOf(SettlementTerms.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    SettlementTerms(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Keys are the text values: "Cash" gives CASH, while "CASH" gives null; "CT" works because its
     * text equals its name.
     */
    public static SettlementTerms fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
