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
 * <p/>
 * Comment: Hedger | MarketMaker | Speculator<br />
 * Hedger<br />
 * Hedger is an account type mainly responsible for market making on an OTC<br />
 * market. These firms can access delayed reports and are generally required to<br />
 * deliver the product on settlement dates. In order to used the Hedger<br />
 * Protection Program the AccountProfile must be set to Hedger<br />
 * <p/>
 * MarketMaker<br />
 * Marketmaker is an account type mainly responsible for market making on an OTC<br />
 * market. These firms can access delayed reports and are generally required to<br />
 * deliver the product on settlement dates. In order to used the Hedger<br />
 * Protection Program the AccountProfile must be set to Hedger<br />
 */
public enum BuyAccountProfile {
    /**
     * Same wire values as AccountProfile but a distinct type; converting between them goes through
     * getValue and fromValue.
     */
    HEDGER("Hedger"), MARKETMAKER("MarketMaker"), SPECULATOR("Speculator")
    ;

    private static final Map<String, BuyAccountProfile> lookUpCache = new HashMap<String, BuyAccountProfile>();

    static {
        // Runs once when the class initializes; the constants are already built, so getValue is
        // non-null here.
        for (BuyAccountProfile value : EnumSet.allOf(BuyAccountProfile.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private BuyAccountProfile(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the mixed-case text; "hedger", "HEDGER" or null gives null.
     */
    public static BuyAccountProfile fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
