package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - NewOrder<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Strategist and above<br />
 * 1. New order<br />
 * <br />
 * <p/>
 * Comment: Y - Only applicable for Options<br />
 * <p/>
 */
public enum OpeningTrade {
    /**
     * Y applies only to options; nothing here checks the instrument type.
     */
    Y("Y"), N("N")
    ;

    private static final Map<String, OpeningTrade> lookUpCache = new HashMap<String, OpeningTrade>();

    static {
        for (OpeningTrade value : EnumSet.allOf(OpeningTrade.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private OpeningTrade(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Lookup is exact; "y", unknown text and null all return null.
     */
    public static OpeningTrade fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
