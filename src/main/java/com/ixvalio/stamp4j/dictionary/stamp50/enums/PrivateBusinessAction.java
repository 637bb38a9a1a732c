/*
 * Holds each constant's text value and builds a map from that text to the constant, once at class
 * initialization, so fromValue can parse it.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PrivateBusinessAction {


    BOUGHT("Bought"),
    SOLD("Sold"),
    SOLDSHORT("SoldShort");

    private static final Map<String, PrivateBusinessAction> lookUpCache = new HashMap<String, PrivateBusinessAction>();
    private String value;

    static {
        // The key is each constant's own value; if two constants shared a value, only the later
        // one would be reachable.
        for (PrivateBusinessAction value : EnumSet.allOf(PrivateBusinessAction.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    PrivateBusinessAction(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    public static PrivateBusinessAction fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
