package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - FirmBook<br />
 * - PolledCross<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Firm administration<br />
 * 1. New order<br />
 * 2. ChangeOrder<br />
 * <br />
 * <p/>
 * Comment: Hedger | MarketMaker | Speculator (Recommended) <br />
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
public enum AccountProfile {
    /**
     * Wire values are mixed case, so "MarketMaker" differs from the constant name MARKETMAKER;
     * valueOf cannot parse wire text, so use fromValue.
     */
    HEDGER("Hedger"), MARKETMAKER("MarketMaker"), SPECULATOR("Speculator")
    ;

    private static final Map<String, AccountProfile> lookUpCache = new HashMap<String, AccountProfile>();

    static {
        // Filled once when the class initializes, after every constant exists; the map is not
        // written again.
        for (AccountProfile value : EnumSet.allOf(AccountProfile.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private AccountProfile(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Lookup is exact and case-sensitive: "marketmaker", "MARKETMAKER" and null all return null.
     */
    public static AccountProfile fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
