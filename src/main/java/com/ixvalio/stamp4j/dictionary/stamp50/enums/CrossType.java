package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - Cross<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Strategist and above<br />
 * 1. Create Cross<br />
 * <br />
 * <p/>
 * Comment: Cross Type can be Basis | Contgt | Intrnl | STS |<br />
 * VWAP. It shall be ignored when CrossSubType is PRE or POST<br />
 * <p/>
 */
public enum CrossType {
    /**
     * The abbreviated spellings "Contgt" and "Intrnl" are the exact wire text and must not be
     * expanded.
     */
    BASIS("Basis"), CONTGT("Contgt"), INTRNL("Intrnl"),
    STS("STS"), VWAP("VWAP");

    private static final Map<String, CrossType> lookUpCache = new HashMap<String, CrossType>();

    static {
        for (CrossType value : EnumSet.allOf(CrossType.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private CrossType(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case-sensitive; "vwap" or null returns null. Nothing here applies the CrossSubType rule
     * above.
     */
    public static CrossType fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
