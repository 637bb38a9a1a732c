/*
 * Names sixteen constants with their wire strings, such as "CFO-Resp" for CFO_RESP; getValue and
 * fromValue convert in each direction using a static map.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum BusinessClass {
  CANCEL ("Cancel"),

  CFO ("CFO"),

  /**
   * CFO_RESP and CROSSRESP form their strings differently, "CFO-Resp" with a hyphen and
   * "CrossResp" without, so a lookup must use the exact spelling.
   */
  CFO_RESP ("CFO-Resp"),

  CROSS ("Cross"),

  CROSSRESP ("CrossResp"),

  ERRORREPORT ("ErrorReport"),

  FILLREPORT ("FillReport"),

  MARKETCOMMAND ("MarketCommand"),

  MARKETCOMMANDRESP ("MarketCommandResp"),

  NEWORDER ("NewOrder"),

  ORDERCANCELRESP ("OrderCancelResp"),

  QUERYREQUEST ("QueryRequest"),

  QUERYRESPONSE ("QueryResponse"),

  RENOUNCE_FILLREPORT ("Renounce-FillReport"),

  REQUESTFORQUOTE ("RequestForQuote"),

  USERNOTIFICATION ("UserNotification")
;

  private String value;

  BusinessClass(String pValue) {
    this.value = pValue;
  }

  public String getValue() {
    return this.value;
  }

  private static final Map<String, BusinessClass> lookUpCache = new HashMap<String, BusinessClass>();

  static {
    for (BusinessClass value : EnumSet.allOf(BusinessClass.class)) {
      lookUpCache.put(value.getValue(), value);
    }
  }

  /**
   * Matching is exact, so "cancel" or "Cancel " returns null; only "Cancel" yields CANCEL.
   */
  public static BusinessClass fromValue(String pValue) {
    return lookUpCache.get(pValue);
  }
}
