/*
 * Maps Y and N to "Y" and "N" and back, using a HashMap that the static block fills once from
 * every constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum OpeningTrade {
  Y ("Y"),

  N ("N")
;

  private String value;

  OpeningTrade(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, OpeningTrade> lookUpCache = new HashMap<String, OpeningTrade>();

  static {
    for (OpeningTrade value : EnumSet.allOf(OpeningTrade.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Returns null for null or unlisted strings rather than throwing, as HashMap.get does for a
   * missing key.
   */
  public static OpeningTrade fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
