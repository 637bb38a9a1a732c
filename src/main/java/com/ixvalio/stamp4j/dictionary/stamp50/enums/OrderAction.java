/*
 * Pairs each order action constant with a fixed text value and converts back: the static block
 * fills a HashMap keyed by that text, so fromValue maps an exact string to its constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OrderAction {


    BUY("Buy"),
    SELL("Sell"),
    SHORT("Short"),
    CROSS("Cross");

    private static final Map<String, OrderAction> lookUpCache = new HashMap<String, OrderAction>();
    private String value;

    static {
        for (OrderAction value : EnumSet.allOf(OrderAction.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    OrderAction(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Lookup is case-sensitive: "Buy" gives BUY, but "BUY" or null gives null.
     */
    public static OrderAction fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
