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
 * Comment: IA (Insider Account) | NA (Not Applicable) | SS (Short Sale)<br />
 * <p/>
 */
public enum BuyRegulationId {
    /**
     * NA is an ordinary code; fromValue returns null, not NA, for unknown or null text.
     */
    IA("IA"), NA("NA"), SS("SS")
    ;

    private static final Map<String, BuyRegulationId> lookUpCache = new HashMap<String, BuyRegulationId>();

    static {
        // Filled once at class initialization; later lookups only read.
        for (BuyRegulationId value : EnumSet.allOf(BuyRegulationId.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private BuyRegulationId(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    public static BuyRegulationId fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
