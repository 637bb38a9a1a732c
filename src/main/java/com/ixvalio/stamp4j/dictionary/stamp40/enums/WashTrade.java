/*
 * Y/N flag enum in which each constant stores its own letter as its code; fromValue resolves a
 * code through a map built at class load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum WashTrade {

    Y("Y"),
    N("N");
    /**
     * A plain HashMap, written only during class initialisation and only read after that.
     */
    private static final Map<String, WashTrade> lookUpCache = new HashMap<>();

    static {
        for (WashTrade value : EnumSet.allOf(WashTrade.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    WashTrade(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    public static WashTrade fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
