/*
 * Converts BUY and SELL to "Buy" and "Sell" and back; the reverse direction uses a map that the
 * static block fills from getValue.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MarketSide {
  BUY ("Buy"),

  SELL ("Sell")
;

  private String value;

  MarketSide(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, MarketSide> lookUpCache = new HashMap<String, MarketSide>();

  static {
    for (MarketSide value : EnumSet.allOf(MarketSide.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Returns null for anything else, such as "Short", which this enum does not list.
   */
  public static MarketSide fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
