/*
 * Maps Y and N to the strings "Y" and "N" and back, with fromValue reading a static map built from
 * every constant when the enum initializes.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Anonymous {
  Y ("Y"),

  N ("N")
;

  private String value;

  Anonymous(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, Anonymous> lookUpCache = new HashMap<String, Anonymous>();

  static {
    for (Anonymous value : EnumSet.allOf(Anonymous.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * A null argument finds no entry, because no constant has a null value, so it returns null.
   */
  public static Anonymous fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
