package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - Broadcast<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Firm administration<br />
 * <p/>
 * <br />
 * Comment: Set Accept Anonymous Trading<br />
 * <p/>
 */
public enum AcceptAnonymous {
    /**
     * Each constant carries the exact single-letter text used on the wire, which here matches the
     * constant name.
     */
    Y("Y"), N("N")
    ;

    private static final Map<String, AcceptAnonymous> lookUpCache = new HashMap<String, AcceptAnonymous>();

    static {
        for (AcceptAnonymous value : EnumSet.allOf(AcceptAnonymous.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private AcceptAnonymous(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for null, lower case or any other text, never an exception.
     */
    public static AcceptAnonymous fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
