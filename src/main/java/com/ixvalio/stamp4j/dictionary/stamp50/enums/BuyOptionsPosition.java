package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - FillReport<br />
 * <br />
 * Comment: Only sent for EquityClass=Option<br />
 * <br />
 * C - Close<br />
 * O - Open<br />
 * <p/>
 */
public enum BuyOptionsPosition {
    /**
     * O opens and C closes a position; codes are single upper-case letters.
     */
    O("O"), C("C")
    ;

    private static final Map<String, BuyOptionsPosition> lookUpCache = new HashMap<String, BuyOptionsPosition>();

    static {
        for (BuyOptionsPosition value : EnumSet.allOf(BuyOptionsPosition.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private BuyOptionsPosition(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Unknown, lower-case or null text returns null, not an exception.
     */
    public static BuyOptionsPosition fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
