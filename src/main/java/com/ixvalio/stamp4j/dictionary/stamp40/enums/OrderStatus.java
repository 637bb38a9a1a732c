/*
 * Maps order-status constants to one-letter string codes and back; the reverse lookup uses a map
 * built once when the enum class loads.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OrderStatus {

    F("F"),
    X("X"),
    O("O");
    private static final Map<String, OrderStatus> lookUpCache = new HashMap<>();

    static {
        for (OrderStatus value : EnumSet.allOf(OrderStatus.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    OrderStatus(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so an unknown code or null gives null rather than an
     * exception.
     */
    public static OrderStatus fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
