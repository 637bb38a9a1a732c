/*
 * Lists four actions, "Buy", "Sell", "Short" and "Cross", and converts between those strings and
 * the constants through getValue and a map keyed by the strings.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OrderAction {
  BUY ("Buy"),

  SELL ("Sell"),

  SHORT ("Short"),

  CROSS ("Cross")
;

  private String value;

  OrderAction(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, OrderAction> lookUpCache = new HashMap<String, OrderAction>();

  static {
    for (OrderAction value : EnumSet.allOf(OrderAction.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Lookup is exact and case-sensitive: fromValue("Short") returns SHORT, while fromValue("SHORT")
   * returns null.
   */
  public static OrderAction fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
