package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - OrderResponse<br />
 * <br />
 * <p/>
 * Comment: Shows if the stock is ex-dividend either for an order request or a<br />
 * response.<br />
 * <p/>
 */
public enum ExDividend {
    /**
     * Y marks the stock as ex-dividend; N marks it as not.
     */
    Y("Y"), N("N")
    ;

    private static final Map<String, ExDividend> lookUpCache = new HashMap<String, ExDividend>();

    static {
        for (ExDividend value : EnumSet.allOf(ExDividend.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private ExDividend(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for anything but exact "Y" or "N", including null and lower case.
     */
    public static ExDividend fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
