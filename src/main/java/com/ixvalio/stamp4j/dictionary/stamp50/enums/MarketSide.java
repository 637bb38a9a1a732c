/*
 * Converts between the side text "Buy" or "Sell" and its constants. fromValue reads from a map,
 * keyed by getValue, that the static block fills once when the class loads.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - PolledCross<br />
 * <br />
 * Comment: Cross Side (Buy/Sell)<br />
 */
public enum MarketSide {
    BUY("Buy"), SELL("Sell")
    ;

    private static final Map<String, MarketSide> lookUpCache = new HashMap<String, MarketSide>();

    static {
        for (MarketSide value : EnumSet.allOf(MarketSide.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private MarketSide(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only an exact match works: "BUY" or "buy" returns null.
     */
    public static MarketSide fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
