/*
 * Pairs six constants with strings such as "AllMatches", "FOK" and "NextMatch"; getValue produces
 * the string, and fromValue maps it back through a static map filled at class load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OrderDuration {
  ALLMATCHES ("AllMatches"),

  DAY ("Day"),

  DATE ("Date"),

  FOK ("FOK"),

  GTC ("GTC"),

  NEXTMATCH ("NextMatch")
;

  private String value;

  OrderDuration(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, OrderDuration> lookUpCache = new HashMap<String, OrderDuration>();

  static {
    for (OrderDuration value : EnumSet.allOf(OrderDuration.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Each key keeps its own casing, so "GTC" resolves to GTC but "Gtc" and "allmatches" return
   * null.
   */
  public static OrderDuration fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
