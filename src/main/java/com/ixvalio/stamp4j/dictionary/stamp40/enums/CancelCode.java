/*
 * Maps five single-letter constants to identical strings and back, using a static map filled from
 * getValue when the enum is first initialized.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CancelCode {
  R ("R"),

  M ("M"),

  T ("T"),

  F ("F"),

  A ("A")
;

  private String value;

  CancelCode(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, CancelCode> lookUpCache = new HashMap<String, CancelCode>();

  static {
    // The loop keys on getValue rather than name(), so the map stays correct even if a constant's
    // string differs from its name.
    for (CancelCode value : EnumSet.allOf(CancelCode.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  public static CancelCode fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
