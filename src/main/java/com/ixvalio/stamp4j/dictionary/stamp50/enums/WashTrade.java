/*
 * Y/N enum whose constants carry matching strings, looked up by text through a map filled in the
 * static block.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum WashTrade {


    Y("Y"),
    N("N");

    private static final Map<String, WashTrade> lookUpCache = new HashMap<String, WashTrade>();
    private String value;

    static {
        for (WashTrade value : EnumSet.allOf(WashTrade.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    WashTrade(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Any input other than exactly "Y" or "N", including null, returns null.
     */
    public static WashTrade fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
