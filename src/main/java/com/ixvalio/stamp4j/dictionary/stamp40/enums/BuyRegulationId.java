/*
 * Converts three constants to and from their two-letter strings, which equal their names;
 * fromValue reads a map that the static block builds from every constant at class load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BuyRegulationId {
  IA ("IA"),

  NA ("NA"),

  SS ("SS")
;

  private String value;

  BuyRegulationId(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, BuyRegulationId> lookUpCache = new HashMap<String, BuyRegulationId>();

  static {
    for (BuyRegulationId value : EnumSet.allOf(BuyRegulationId.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Unknown strings and null return null instead of raising an exception.
   */
  public static BuyRegulationId fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
