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
 * Comment: This field is only valid for binary protocol<br />
 */
public enum ActionSource {
    /**
     * Single-letter codes; the text sent and the constant name are identical.
     */
    C("C"), O("O"), S("S")
    ;

    private static final Map<String, ActionSource> lookUpCache = new HashMap<String, ActionSource>();

    static {
        for (ActionSource value : EnumSet.allOf(ActionSource.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private ActionSource(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any other letter, lower case or null yields null rather than an exception.
     */
    public static ActionSource fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
