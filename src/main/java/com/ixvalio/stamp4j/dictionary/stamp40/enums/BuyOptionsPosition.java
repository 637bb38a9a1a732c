/*
 * Converts between two constants and the strings "O" and "C"; the static block fills a map from
 * getValue once, and fromValue is a lookup in it.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BuyOptionsPosition {
  O ("O"),

  C ("C")
;

  private String value;

  BuyOptionsPosition(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, BuyOptionsPosition> lookUpCache = new HashMap<String, BuyOptionsPosition>();

  static {
    for (BuyOptionsPosition value : EnumSet.allOf(BuyOptionsPosition.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Returns null when pValue is not exactly "O" or "C", for example for "o" or "X".
   */
  public static BuyOptionsPosition fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
