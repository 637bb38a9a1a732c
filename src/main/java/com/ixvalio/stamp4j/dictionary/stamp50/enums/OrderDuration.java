/*
 * Pairs each duration constant with its text form and resolves text back to a constant through a
 * map built once when the enum class initializes.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OrderDuration {


    DAY("Day"),
    DATE("Date"),
    FOK("FOK"),
    GTC("GTC"),
    IOC("IOC");

    /**
     * Declared before the static block because static initializers run in source order, so the map
     * exists when the block fills it.
     */
    private static final Map<String, OrderDuration> lookUpCache = new HashMap<String, OrderDuration>();
    private String value;

    static {
        for (OrderDuration value : EnumSet.allOf(OrderDuration.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    OrderDuration(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns null for null or unknown text, such as "gtc".
     */
    public static OrderDuration fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
