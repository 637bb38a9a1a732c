/*
 * Holds eight constants whose strings equal their names; getValue gives the string and fromValue
 * looks it up in a map built once when the enum loads.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AccountType {
  NC ("NC"),

  CL ("CL"),

  ST ("ST"),

  IN ("IN"),

  PT ("PT"),

  MP ("MP"),

  OF ("OF"),

  OT ("OT")
;

  private String value;

  AccountType(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Static initializers run in textual order, so this map must be declared above the block that
   * fills it.
   */
  private static final Map<String, AccountType> lookUpCache = new HashMap<String, AccountType>();

  static {
    for (AccountType value : EnumSet.allOf(AccountType.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  public static AccountType fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
