/*
 * Stock-index constants whose string codes equal their names, with a reverse lookup map built once
 * at class load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StockIndex {

    TSE35("TSE35"),
    TSE100("TSE100"),
    TSE300("TSE300");
    private static final Map<String, StockIndex> lookUpCache = new HashMap<>();

    static {
        for (StockIndex value : EnumSet.allOf(StockIndex.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    StockIndex(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * For example, "TSE100" returns TSE100, while "TSE 100" returns null.
     */
    public static StockIndex fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
