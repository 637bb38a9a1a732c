package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - OrderStatus<br />
 * <br />
 * <p/>
 * Comment: Y - This order is NCIB<br />
 * <p/>
 */
public enum NCIB {
    /**
     * Y marks the order as NCIB; N marks it as not.
     */
    Y("Y"), N("N")
    ;

    private static final Map<String, NCIB> lookUpCache = new HashMap<String, NCIB>();

    static {
        for (NCIB value : EnumSet.allOf(NCIB.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private NCIB(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for null or any text other than "Y" or "N".
     */
    public static NCIB fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
