/*
 * Pairs each stock state constant with its mixed-case text value and resolves that text back to a
 * constant through a map that the static block fills once when the class initializes.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum StockState {


    AUTHORIZEDDELAYED("AuthorizedDelayed"),
    AUTHORIZEDFROZEN("AuthorizedFrozen"),
    AUTHORIZEDHALTED("AuthorizedHalted"),
    AUTHORIZEDPRICEMOVEMENTDELAYED("AuthorizedPriceMovementDelayed"),
    INHIBITED("Inhibited"),
    INHIBITEDDELAYED("InhibitedDelayed"),
    INHIBITEDFROZEN("InhibitedFrozen"),
    INHIBITEDHALTED("InhibitedHalted"),
    INHIBITEDPRICEMOVEMENTDELAYED("InhibitedPriceMovementDelayed"),
    INHIBITEDPRICEMOVEMENTFROZEN("InhibitedPriceMovementFrozen");

    /**
     * Must stay above the static block, because static initializers run in source order and the
     * block would otherwise write into a null map.
     */
    private static final Map<String, StockState> lookUpCache = new HashMap<String, StockState>();
    private String value;

    static {
        for (StockState value : EnumSet.allOf(StockState.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    StockState(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    /**
     * Matching is exact: "InhibitedHalted" gives INHIBITEDHALTED, while "INHIBITEDHALTED",
     * "inhibitedHalted" or null gives null.
     */
    public static StockState fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
