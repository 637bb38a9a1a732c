/*
 * Pairs three constants with strings such as "Boardlot" and "SpecialTerms"; fromValue resolves
 * these exact strings to constants through a map built at class load.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Market {
  BOARDLOT ("Boardlot"),

  ODDLOT ("Oddlot"),

  SPECIALTERMS ("SpecialTerms")
;

  private String value;

  Market(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, Market> lookUpCache = new HashMap<String, Market>();

  static {
    for (Market value : EnumSet.allOf(Market.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * The spelling must match the stored key exactly, so "BoardLot" with a capital L returns null.
   */
  public static Market fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
