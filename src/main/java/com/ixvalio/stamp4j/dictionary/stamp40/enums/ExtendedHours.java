/*
 * Converts between the Y and N constants and the strings "Y" and "N"; getValue goes one way, and
 * fromValue goes the other through a static HashMap.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ExtendedHours {
  Y ("Y"),

  N ("N")
;

  private String value;

  ExtendedHours(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, ExtendedHours> lookUpCache = new HashMap<String, ExtendedHours>();

  static {
    // Runs once during class initialization, after both constants exist, so getValue already
    // returns each string here.
    for (ExtendedHours value : EnumSet.allOf(ExtendedHours.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  public static ExtendedHours fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
