/*
 * Y/N enum whose constants carry identical strings, indexed once by a static map so that fromValue
 * can turn text back into a constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TradeCorrection {


    Y("Y"),
    N("N");

    private static final Map<String, TradeCorrection> lookUpCache = new HashMap<String, TradeCorrection>();
    private String value;

    static {
        for (TradeCorrection value : EnumSet.allOf(TradeCorrection.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    TradeCorrection(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Returns null for null, lowercase or any text other than exactly "Y" or "N".
     */
    public static TradeCorrection fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
