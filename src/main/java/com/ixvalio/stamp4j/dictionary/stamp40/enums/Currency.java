/*
 * Converts CAD and USD to and from the strings "CAD" and "USD" through getValue and a map that the
 * static block fills once.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Currency {
  CAD ("CAD"),

  USD ("USD")
;

  private String value;

  Currency(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, Currency> lookUpCache = new HashMap<String, Currency>();

  static {
    for (Currency value : EnumSet.allOf(Currency.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Any other currency code returns null, so an unsupported code reaches the caller as a null
   * result.
   */
  public static Currency fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
