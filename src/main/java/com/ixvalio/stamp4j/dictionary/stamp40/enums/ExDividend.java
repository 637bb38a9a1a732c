/*
 * Round-trips a flag whose two constants carry the strings "Y" and "N", using a map built from
 * getValue at class load for the reverse direction.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ExDividend {
  Y ("Y"),

  N ("N")
;

  private String value;

  ExDividend(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, ExDividend> lookUpCache = new HashMap<String, ExDividend>();

  static {
    for (ExDividend value : EnumSet.allOf(ExDividend.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Only "Y" and "N" resolve; null or any other text yields null.
   */
  public static ExDividend fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
