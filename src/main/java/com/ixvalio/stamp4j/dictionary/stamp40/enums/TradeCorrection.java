/*
 * Y/N flag whose constants use their letter as a string code, with a lookup from that code back to
 * the constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TradeCorrection {

    Y("Y"),
    N("N");
    private static final Map<String, TradeCorrection> lookUpCache = new HashMap<>();

    static {
        for (TradeCorrection value : EnumSet.allOf(TradeCorrection.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    TradeCorrection(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Any string other than exactly "Y" or "N", and null too, returns null.
     */
    public static TradeCorrection fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
