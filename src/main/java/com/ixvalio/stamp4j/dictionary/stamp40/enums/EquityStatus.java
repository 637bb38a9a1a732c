/*
 * Maps O and H to "O" and "H" and back; the static block indexes each constant by getValue, so
 * fromValue is one hash lookup.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum EquityStatus {
  O ("O"),

  H ("H")
;

  private String value;

  EquityStatus(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, EquityStatus> lookUpCache = new HashMap<String, EquityStatus>();

  static {
    for (EquityStatus value : EnumSet.allOf(EquityStatus.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Returns null for any string other than "O" or "H", including their lower-case forms.
   */
  public static EquityStatus fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
