/*
 * Carries the same three strings as AccountProfile but is a separate type; fromValue maps
 * "Hedger", "MarketMaker" or "Speculator" back to a constant through a static map.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BuyAccountProfile {
  HEDGER ("Hedger"),

  MARKETMAKER ("MarketMaker"),

  SPECULATOR ("Speculator")
;

  private String value;

  BuyAccountProfile(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, BuyAccountProfile> lookUpCache = new HashMap<String, BuyAccountProfile>();

  static {
    for (BuyAccountProfile value : EnumSet.allOf(BuyAccountProfile.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Any other text, including the upper-case constant names, returns null.
   */
  public static BuyAccountProfile fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
