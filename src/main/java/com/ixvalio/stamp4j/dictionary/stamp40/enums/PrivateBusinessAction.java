/*
 * Links each business-action constant to its mixed-case string code, such as SOLDSHORT to
 * "SoldShort", and looks codes back up through a map built at class load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PrivateBusinessAction {

    BOUGHT("Bought"),
    SOLD("Sold"),
    SOLDSHORT("SoldShort");
    private static final Map<String, PrivateBusinessAction> lookUpCache = new HashMap<>();

    static {
        for (PrivateBusinessAction value : EnumSet.allOf(PrivateBusinessAction.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    PrivateBusinessAction(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * The lookup is case-sensitive, so "soldshort" finds nothing and yields null.
     */
    public static PrivateBusinessAction fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
