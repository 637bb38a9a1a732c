/*
 * Pairs each of three single-letter constants with an identical string, and finds them by that
 * string through a map filled once at class initialization.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OrderStatus {


    F("F"),
    X("X"),
    O("O");

    private static final Map<String, OrderStatus> lookUpCache = new HashMap<String, OrderStatus>();
    private String value;

    static {
        for (OrderStatus value : EnumSet.allOf(OrderStatus.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    OrderStatus(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Only an exact match works: "F" gives F, while "f" or null gives null.
     */
    public static OrderStatus fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
