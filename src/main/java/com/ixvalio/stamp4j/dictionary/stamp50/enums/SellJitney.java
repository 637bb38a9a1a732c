/*
 * Single-constant enum whose only value is the text "String"; the static block still builds a
 * lookup map, so fromValue returns STRING for exactly that text.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellJitney {


    STRING("String");

    private static final Map<String, SellJitney> lookUpCache = new HashMap<String, SellJitney>();
    private String value;

    static {
        for (SellJitney value : EnumSet.allOf(SellJitney.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    SellJitney(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Any input other than exactly "String", including null, returns null.
     */
    public static SellJitney fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
