/*
 * Lists twenty-three constants whose wire strings mostly differ in case from their names, and
 * resolves strings back to constants through a map keyed by getValue.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BusinessAction {
  ANONYMOUSTRADES ("AnonymousTrades"),

  BOUGHT ("Bought"),

  BUY ("Buy"),

  CANCEL ("Cancel"),

  CFO ("CFO"),

  CROSS ("Cross"),

  DELAYOPENSTOCK ("DelayOpenStock"),

  FIRMBOOK ("FirmBook"),

  KILLED ("Killed"),

  MARKETPARAMS ("MarketParams"),

  OPENDELAYEDSTOCK ("OpenDelayedStock"),

  ORDERBOOK ("OrderBook"),

  ORDERSTATUS ("OrderStatus"),

  PARTICIPATION ("Participation"),

  RTALERT ("RTAlert"),

  SELL ("Sell"),

  SHORT ("Short"),

  SHORTCROSS ("ShortCross"),

  SOLD ("Sold"),

  SOLDSHORT ("SoldShort"),

  /**
   * The constant uses an underscore where its string has a hyphen, since a hyphen cannot appear in
   * a Java identifier; fromValue expects "STAMP-Info".
   */
  STAMP_INFO ("STAMP-Info"),

  SYMBOLSTATUS ("SymbolStatus"),

  TRADESUMMARY ("TradeSummary")
;

  private String value;

  BusinessAction(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, BusinessAction> lookUpCache = new HashMap<String, BusinessAction>();

  static {
    for (BusinessAction value : EnumSet.allOf(BusinessAction.class)) {
      // If two constants ever shared a string, the later one would overwrite the earlier here; all
      // strings in this enum are distinct.
      lookUpCache.put(value.getValue(), value);
    }
  }

  public static BusinessAction fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
