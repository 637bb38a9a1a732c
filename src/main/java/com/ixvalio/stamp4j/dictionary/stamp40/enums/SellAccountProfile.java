/*
 * Keeps each sell-account-profile constant with its mixed-case string code, for example
 * MARKETMAKER with "MarketMaker", and maps codes back to constants through a cache built at class
 * load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellAccountProfile {

    HEDGER("Hedger"),
    MARKETMAKER("MarketMaker"),
    SPECULATOR("Speculator");
    private static final Map<String, SellAccountProfile> lookUpCache = new HashMap<>();

    static {
        for (SellAccountProfile value : EnumSet.allOf(SellAccountProfile.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    SellAccountProfile(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * The lookup needs the exact casing, so "marketmaker" returns null.
     */
    public static SellAccountProfile fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
