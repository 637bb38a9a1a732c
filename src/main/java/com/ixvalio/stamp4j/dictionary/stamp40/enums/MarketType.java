/*
 * Defines a single constant, EQUITY, with the string "Equity"; the static map therefore holds one
 * entry, and fromValue matches only that string.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MarketType {
  EQUITY ("Equity")
;

  private String value;

  MarketType(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, MarketType> lookUpCache = new HashMap<String, MarketType>();

  static {
    for (MarketType value : EnumSet.allOf(MarketType.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Every argument other than "Equity" yields null.
   */
  public static MarketType fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
