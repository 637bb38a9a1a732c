/*
 * Maps each AcceptAnonymous constant to its string form, "Y" or "N", and back; fromValue reads a
 * map that the static block fills from getValue.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AcceptAnonymous {
  Y ("Y"),

  N ("N")
;

  private String value;

  AcceptAnonymous(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, AcceptAnonymous> lookUpCache = new HashMap<String, AcceptAnonymous>();

  static {
    for (AcceptAnonymous value : EnumSet.allOf(AcceptAnonymous.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Matching is exact and case-sensitive, so "y", null or any other string returns null rather
   * than throwing.
   */
  public static AcceptAnonymous fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
