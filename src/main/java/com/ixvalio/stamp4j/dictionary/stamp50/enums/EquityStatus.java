/*
 * Converts between this field's one-letter wire codes and enum constants. getValue produces the
 * code, and fromValue reads it back through a map built at class initialization.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - OrderResponse<br />
 * <br />
 * <p/>
 * Comment: O-Open, H-Halt<br />
 * <p/>
 */
public enum EquityStatus {
    O("O"), H("H")
    ;

    private static final Map<String, EquityStatus> lookUpCache = new HashMap<String, EquityStatus>();

    static {
        for (EquityStatus value : EnumSet.allOf(EquityStatus.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private EquityStatus(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for null or any other text, such as lowercase "o".
     */
    public static EquityStatus fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
