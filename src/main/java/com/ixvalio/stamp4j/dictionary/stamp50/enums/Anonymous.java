package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - CancelReplaceOrder<br />
 * - ChangeOrder<br />
 * - Cross<br />
 * - FirmBook<br />
 * - NewOrder<br />
 * - OrderBook<br />
 * - OrdrStatus<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Strategist and above<br />
 * 1. New order<br />
 * 2. Modify order<br />
 * 3. Create Cross<br />
 * <br />
 * Comment: Anonymous (Y/N)<br />
 * <p/>
 */
public enum Anonymous {
    /**
     * Same Y/N text as AcceptAnonymous but a separate type; a value of one cannot be passed where
     * the other is expected.
     */
    Y("Y"), N("N")
    ;

    private static final Map<String, Anonymous> lookUpCache = new HashMap<String, Anonymous>();

    static {
        for (Anonymous value : EnumSet.allOf(Anonymous.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private Anonymous(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null when the text is not exactly "Y" or "N".
     */
    public static Anonymous fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
