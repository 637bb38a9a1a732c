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
 * - Senior Trader<br />
 * 1. New order<br />
 * <br />
 * <p/>
 * Comment: Enabled by default. Y=If order is UNSOLICITED or CLIENT order<br />
 * <p/>
 */
public enum ByPass {
    /**
     * Single upper-case letters matching the constant names.
     */
    Y("Y"), N("N")
    ;

    private static final Map<String, ByPass> lookUpCache = new HashMap<String, ByPass>();

    static {
        for (ByPass value : EnumSet.allOf(ByPass.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private ByPass(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * fromValue(null) returns null, not Y; any default has to be applied by the caller.
     */
    public static ByPass fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
