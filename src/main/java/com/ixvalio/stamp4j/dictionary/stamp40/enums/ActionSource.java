/*
 * Converts between three constants and the one-letter strings "C", "O" and "S"; the static block
 * indexes every constant by getValue, so fromValue is a single map lookup.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ActionSource {
  C ("C"),

  O ("O"),

  S ("S")
;

  private String value;

  ActionSource(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, ActionSource> lookUpCache = new HashMap<String, ActionSource>();

  static {
    for (ActionSource value : EnumSet.allOf(ActionSource.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Returns null for any string outside "C", "O" and "S", so callers must check the result before
   * using it.
   */
  public static ActionSource fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
