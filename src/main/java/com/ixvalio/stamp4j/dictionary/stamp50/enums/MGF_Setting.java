package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - AccountInfoResponse<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Firm administration<br />
 * 1. AddAccount<br />
 * <br />
 * <p/>
 * Comment: Enabled Automatic Trades. Allows you to activate or deactivate<br />
 * delivery of MobiGatekeeper orders to electronic communication networks<br />
 * (ECNs).<br />
 * <p/>
 */
public enum MGF_Setting {
    /**
     * Wire text is mixed-case "On"/"Off"; the constant names ON and OFF are not what travels.
     */
    ON("On"), OFF("Off")
    ;

    private static final Map<String, MGF_Setting> lookUpCache = new HashMap<String, MGF_Setting>();

    static {
        for (MGF_Setting value : EnumSet.allOf(MGF_Setting.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private MGF_Setting(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact match only: "ON", "off" and null all return null.
     */
    public static MGF_Setting fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
