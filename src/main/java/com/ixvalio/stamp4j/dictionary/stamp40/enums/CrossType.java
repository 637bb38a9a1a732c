/*
 * Pairs five constants with strings that keep their own casing, for example "Contgt" and "VWAP";
 * fromValue maps such a string back to its constant through a static map.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CrossType {
  BASIS ("Basis"),

  CONTGT ("Contgt"),

  INTRNL ("Intrnl"),

  STS ("STS"),

  VWAP ("VWAP")
;

  private String value;

  CrossType(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, CrossType> lookUpCache = new HashMap<String, CrossType>();

  static {
    for (CrossType value : EnumSet.allOf(CrossType.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Case matters, so "Vwap" and "BASIS" both return null.
   */
  public static CrossType fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
