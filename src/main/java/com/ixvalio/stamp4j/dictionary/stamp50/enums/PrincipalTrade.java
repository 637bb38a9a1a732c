/*
 * Y/N enum whose constants carry matching strings; a static block indexes them in a map so
 * fromValue converts text back to a constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum PrincipalTrade {


    Y("Y"),
    N("N");

    private static final Map<String, PrincipalTrade> lookUpCache = new HashMap<String, PrincipalTrade>();
    private String value;

    static {
        for (PrincipalTrade value : EnumSet.allOf(PrincipalTrade.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    PrincipalTrade(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Any input other than exactly "Y" or "N", including null, returns null.
     */
    public static PrincipalTrade fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
