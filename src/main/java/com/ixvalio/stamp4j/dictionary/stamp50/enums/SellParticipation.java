/*
 * Links the two participation constants to their text and resolves that text back to a constant
 * through a map filled in the static block.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SellParticipation {


    ON("On"),
    OFF("Off");

    private static final Map<String, SellParticipation> lookUpCache = new HashMap<String, SellParticipation>();
    private String value;

    static {
        for (SellParticipation value : EnumSet.allOf(SellParticipation.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    SellParticipation(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Lookup is case-sensitive: "On" gives ON, but "ON" or "on" gives null.
     */
    public static SellParticipation fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
