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
 * Comment: Market (Boardlot, Oddlot, SpecialTerms). If SpecialTerms is sent for an<br />
 * order request, the order will not be acknowledged. If SpecialTerms is<br />
 * received in an order response, then the order is a realized Delivery Against<br />
 * Acceptance (DAA).<br />
 * <p/>
 */
public enum Market {
    /**
     * Wire values are "Boardlot", "Oddlot" and "SpecialTerms" in that exact case; valueOf on them
     * would throw.
     */
    BOARDLOT("Boardlot"), ODDLOT("Oddlot"), SPECIALTERMS("SpecialTerms")
    ;

    private static final Map<String, Market> lookUpCache = new HashMap<String, Market>();

    static {
        for (Market value : EnumSet.allOf(Market.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private Market(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Unknown or wrong-case text returns null; SpecialTerms parses like the others, with no
     * special handling here.
     */
    public static Market fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
