package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - MarketDataSnapshotFullRefresh<br />
 * - MarketDataIncrementalRefresh<br />
 * <br />
 * <p/>
 * Comment: Used to indicate marker boolean field set to True on last<br />
 * MarketDataSnapshotFullRefresh response and last MarketDataIncrementalRefresh<br />
 * response<br />
 * <p/>
 */
public enum LastMessage {
    /**
     * Y is set on the last response of a refresh; N on the others.
     */
    Y("Y"), N("N")
    ;

    private static final Map<String, LastMessage> lookUpCache = new HashMap<String, LastMessage>();

    static {
        for (LastMessage value : EnumSet.allOf(LastMessage.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private LastMessage(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null or unrecognized value returns null, which is neither Y nor N, so callers must check
     * for it.
     */
    public static LastMessage fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
