/*
 * Links each price constant to its text and resolves text to a constant through a HashMap filled
 * in the static block.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Price {


    NUMERICPRICE("NumericPrice"),
    MKT("MKT"),
    MBF("MBF");

    private static final Map<String, Price> lookUpCache = new HashMap<String, Price>();
    private String value;

    static {
        for (Price value : EnumSet.allOf(Price.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    Price(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Keys are the text values, not the constant names: "NumericPrice" gives NUMERICPRICE, but
     * "NUMERICPRICE" gives null.
     */
    public static Price fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
