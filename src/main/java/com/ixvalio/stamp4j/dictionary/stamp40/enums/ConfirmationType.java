/*
 * Lists ten constants with mixed-case strings such as "AssignTimePriority"; getValue emits the
 * string and fromValue recovers the constant through a map built once from all constants.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ConfirmationType {
  ACCEPTED ("Accepted"),

  ASSIGNTIMEPRIORITY ("AssignTimePriority"),

  BOOKED ("Booked"),

  CANCELLED ("Cancelled"),

  CROSS ("Cross"),

  FROZEN ("Frozen"),

  KILLED ("Killed"),

  PENDING ("Pending"),

  PRICEASSIGNED ("PriceAssigned"),

  TRIGGERED ("Triggered")
;

  private String value;

  ConfirmationType(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * The map is written only in the static block, which completes before fromValue can run, so
   * later calls only read it.
   */
  private static final Map<String, ConfirmationType> lookUpCache = new HashMap<String, ConfirmationType>();

  static {
    for (ConfirmationType value : EnumSet.allOf(ConfirmationType.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * A miss returns null; for example "Canceled" with one l finds nothing, because the stored key
   * is "Cancelled".
   */
  public static ConfirmationType fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
