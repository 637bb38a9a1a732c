/*
 * Maps each message-class wire string to its constant and back. getValue gives the text, and
 * fromValue looks it up in a map that is filled once when the enum class initializes.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - ErrorReport<br />
 * - FillReport<br />
 * <br />
 * Comment: For binary protocol only<br />
 */
public enum BusinessClass {
    /**
     * Wire text differs from the constant names; for example "CFO-Resp" is CFO_RESP, so
     * valueOf("CFO-Resp") throws while fromValue("CFO-Resp") returns CFO_RESP.
     */
    CANCEL("Cancel"), CFO("CFO"), CFO_RESP("CFO-Resp"), CROSS("Cross"), CROSSRESP(
        "CrossResp"), ERRORREPORT("ErrorReport"), FILLREPORT("FillReport"), MARKETCOMMAND(
        "MarketCommand"), MARKETCOMMANDRESP("MarketCommandResp"), NEWORDER(
        "NewOrder"), ORDERCANCELRESP("OrderCancelResp"), QUERYREQUEST(
        "QueryRequest"), QUERYRESPONSE("QueryResponse"), RENOUNCE_FILLREPORT(
        "Renounce-FillReport"), REQUESTFORQUOTE("RequestForQuote"), USERNOTIFICATION(
        "UserNotification")
    ;

    private static final Map<String, BusinessClass> lookUpCache = new HashMap<String, BusinessClass>();

    static {
        for (BusinessClass value : EnumSet.allOf(BusinessClass.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private BusinessClass(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * The match is case-sensitive, and unknown text or null yields null rather than an exception.
     */
    public static BusinessClass fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
