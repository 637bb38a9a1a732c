/*
 * Round-trips a "Y"/"N" flag: getValue yields the string for a constant, and fromValue finds the
 * constant by string through a map filled once at class load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AllOrNone {
  Y ("Y"),

  N ("N")
;

  private String value;

  AllOrNone(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, AllOrNone> lookUpCache = new HashMap<String, AllOrNone>();

  static {
    // EnumSet.allOf visits constants in declaration order, so Y is stored before N; because the
    // strings are distinct, the order does not change the result.
    for (AllOrNone value : EnumSet.allOf(AllOrNone.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  public static AllOrNone fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
