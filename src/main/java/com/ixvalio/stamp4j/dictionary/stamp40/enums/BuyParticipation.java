/*
 * Maps ON and OFF to "On" and "Off" and back; the lookup map is keyed by these mixed-case strings,
 * not by the constant names.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BuyParticipation {
  ON ("On"),

  OFF ("Off")
;

  private String value;

  BuyParticipation(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, BuyParticipation> lookUpCache = new HashMap<String, BuyParticipation>();

  static {
    for (BuyParticipation value : EnumSet.allOf(BuyParticipation.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * So fromValue("On") gives ON, while fromValue("ON") or fromValue("on") gives null.
   */
  public static BuyParticipation fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
