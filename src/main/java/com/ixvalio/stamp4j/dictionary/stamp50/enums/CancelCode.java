package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - CancelReplaceOrder<br />
 * - CancelRequest<br />
 * - FillReport<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Strategist and above<br />
 * 1. CancelRequest<br />
 * <br />
 * <p/>
 * Comment: R - Rejected M - Cancelled by Market Operator T - Completed F -
 * Cancelled at Client Request (default) A - Cancelled by sending association
 * unit cancel request
 */
public enum CancelCode {
    /**
     * Each letter maps one-to-one to a constant; the declaration order R, M, T, F, A fixes the
     * ordinals.
     */
    R("R"), M("M"), T("T"), F("F"), A("A")
    ;

    private static final Map<String, CancelCode> lookUpCache = new HashMap<String, CancelCode>();

    static {
        for (CancelCode value : EnumSet.allOf(CancelCode.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private CancelCode(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for null or unknown letters; it never substitutes the default F.
     */
    public static CancelCode fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
