/*
 * Lists the stock-state constants with their mixed-case string codes and turns a code back into
 * its constant; the reverse map is filled by a static block after all ten constants are built.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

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
     * Keys are the getValue strings, not the constant names, so "AuthorizedHalted" is the key for
     * AUTHORIZEDHALTED.
     */
    private static final Map<String, StockState> lookUpCache = new HashMap<>();

    static {
        for (StockState value : EnumSet.allOf(StockState.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    StockState(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    public static StockState fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
