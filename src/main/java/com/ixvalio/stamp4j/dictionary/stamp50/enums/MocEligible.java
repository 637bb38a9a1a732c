/*
 * The constructor stores each wire string, the static block indexes every constant by it, and
 * fromValue resolves text through that map.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - FillReport<br />
 * - OrderBook<br />
 * <br />
 * <p/>
 * Comment: Y | N<br />
 * <p/>
 */
public enum MocEligible {
    Y("Y"), N("N")
    ;

    private static final Map<String, MocEligible> lookUpCache = new HashMap<String, MocEligible>();

    static {
        // Runs after all constants are constructed, so getValue is already set for each.
        for (MocEligible value : EnumSet.allOf(MocEligible.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private MocEligible(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Null or unmatched input gives null, whereas valueOf throws.
     */
    public static MocEligible fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
