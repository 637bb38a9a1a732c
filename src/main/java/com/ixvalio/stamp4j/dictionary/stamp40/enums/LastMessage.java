/*
 * Holds a two-valued flag with the strings "Y" and "N"; fromValue finds a constant by string in a
 * map filled once from every constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LastMessage {
  Y ("Y"),

  N ("N")
;

  private String value;

  LastMessage(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, LastMessage> lookUpCache = new HashMap<String, LastMessage>();

  static {
    for (LastMessage value : EnumSet.allOf(LastMessage.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * A lookup for "yes" or "n" returns null, because only the exact keys "Y" and "N" are stored.
   */
  public static LastMessage fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
