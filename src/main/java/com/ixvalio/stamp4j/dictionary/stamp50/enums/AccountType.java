package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - FirmBook<br />
 * - OrderBook<br />
 * - OrderStatus<br />
 * - PolledCross<br />
 * <br />
 * Comment:  Account origin of the order<br />
 * <br />
 * "CL" - Client<br />
 * "IN" - Investor<br />
 * "MP" - Market Professional<br />
 * "NC" - Not Controlled<br />
 * "OF" - Officer<br />
 * "PT" - Proprietary<br />
 * "ST" - Strategist<br />
 * "OT" - Other<br />
 * <p/>
 */
public enum AccountType {
    /**
     * Constants are declared alphabetically, so OT precedes PT; ordinal() and values() follow this
     * order, not the order in the comment above.
     */
    CL("CL"), IN("IN"), MP("MP"), NC("NC"), OF("OF"), OT("OT"), PT("PT"), ST("ST")
    ;

    private static final Map<String, AccountType> lookUpCache = new HashMap<String, AccountType>();

    static {
        for (AccountType value : EnumSet.allOf(AccountType.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private AccountType(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact two-letter match only; unknown, lower-case or null codes return null.
     */
    public static AccountType fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
