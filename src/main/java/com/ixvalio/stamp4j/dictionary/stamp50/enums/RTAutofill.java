/*
 * Pairs three single-letter constants with identical strings and resolves those strings back to
 * constants through a map built in the static block.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RTAutofill {


    A("A"),
    G("G"),
    P("P");

    private static final Map<String, RTAutofill> lookUpCache = new HashMap<String, RTAutofill>();
    private String value;

    static {
        for (RTAutofill value : EnumSet.allOf(RTAutofill.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    RTAutofill(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Lookup is exact and case-sensitive: "A" gives A, while "a" or null gives null.
     */
    public static RTAutofill fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
