/*
 * Maps ON and OFF to "On" and "Off" and back, through a static map keyed by the getValue strings.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MGF_Setting {
  ON ("On"),

  OFF ("Off")
;

  private String value;

  MGF_Setting(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, MGF_Setting> lookUpCache = new HashMap<String, MGF_Setting>();

  static {
    for (MGF_Setting value : EnumSet.allOf(MGF_Setting.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * fromValue("Off") returns OFF, but fromValue("OFF") returns null because the constant name is
   * not a key.
   */
  public static MGF_Setting fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
