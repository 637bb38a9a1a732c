/*
 * Y/N flag enum whose constants carry their own letter as a string code, with a reverse lookup
 * from code to constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PrincipalTrade {

    Y("Y"),
    N("N");
    private static final Map<String, PrincipalTrade> lookUpCache = new HashMap<>();

    static {
        for (PrincipalTrade value : EnumSet.allOf(PrincipalTrade.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    PrincipalTrade(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only exactly "Y" or "N" resolves; "y", null or any other string returns null.
     */
    public static PrincipalTrade fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
