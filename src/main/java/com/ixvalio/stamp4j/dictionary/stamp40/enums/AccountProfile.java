/*
 * Pairs each constant with a mixed-case wire string such as "MarketMaker"; a static map keyed by
 * those strings lets fromValue turn text back into a constant.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AccountProfile {
  HEDGER ("Hedger"),

  MARKETMAKER ("MarketMaker"),

  SPECULATOR ("Speculator")
;

  private String value;

  AccountProfile(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, AccountProfile> lookUpCache = new HashMap<String, AccountProfile>();

  static {
    for (AccountProfile value : EnumSet.allOf(AccountProfile.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Keys are getValue strings, not constant names, so fromValue("MarketMaker") returns MARKETMAKER
   * while fromValue("MARKETMAKER") returns null.
   */
  public static AccountProfile fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
