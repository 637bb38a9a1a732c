package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - FillReport<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Firm administration<br />
 * 1. AddAccount<br />
 * 2. ModifyAccount<br />
 * <br />
 * On | Off<br />
 */
public enum BuyParticipation {
    /**
     * Wire text is "On"/"Off" in mixed case, unlike the constant names ON and OFF.
     */
    ON("On"), OFF("Off")
    ;

    private static final Map<String, BuyParticipation> lookUpCache = new HashMap<String, BuyParticipation>();

    static {
        for (BuyParticipation value : EnumSet.allOf(BuyParticipation.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private BuyParticipation(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for "ON", "off" or null; matching is exact.
     */
    public static BuyParticipation fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
