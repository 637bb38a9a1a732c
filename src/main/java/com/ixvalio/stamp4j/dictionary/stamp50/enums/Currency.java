package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - AccountInfoResponse<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Firm administration<br />
 * 1. AddAccount<br />
 * <br />
 * <p/>
 * Comment: Not used in API<br />
 * <p/>
 */
public enum Currency {
    /**
     * Only CAD and USD are defined; matching is on the exact upper-case code.
     */
    CAD("CAD"), USD("USD")
    ;

    private static final Map<String, Currency> lookUpCache = new HashMap<String, Currency>();

    static {
        for (Currency value : EnumSet.allOf(Currency.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private Currency(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any other code, such as "EUR", or lower-case "usd" returns null.
     */
    public static Currency fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
