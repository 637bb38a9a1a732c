package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - FrozenOrder<br />
 * a. User Action<br />
 * FrozenOrder<br />
 * b. Logical<br />
 * FrozenOrder<br />
 * - Non-BestExHit instance<br />
 * - OrderBook<br />
 * - OrderStatus<br />
 * <br />
 * <p/>
 * Actor: <br />
 * <p/>
 * - Strategist and above<br />
 * 1. Cross order (On MobiCross)<br />
 * <br />
 * <p/>
 * Comment: Confirmation types allowed include: Accepted | AssignTimePriority |
 * Booked | Cancelled | Confirmed | Cross | PriceAssigned | Pending | Killed |
 * Triggered | Frozen<br />
 * Note 1:<br />
 * A logical unfrozen order will not have a ConfirmationType.<br />
 * <p/>
 */
public enum ConfirmationType {
    /**
     * Constants are alphabetical, not in the order listed above; wire text is CamelCase, e.g.
     * ASSIGNTIMEPRIORITY carries "AssignTimePriority".
     */
    ACCEPTED("Accepted"), ASSIGNTIMEPRIORITY("AssignTimePriority"),
    BOOKED("Booked"), CANCELLED("Cancelled"), CONFIRMED("Confirmed"),
    CROSS("Cross"), FROZEN("Frozen"), KILLED("Killed"),
    PENDING("Pending"), PRICEASSIGNED("PriceAssigned"), TRIGGERED(
        "Triggered");

    private static final Map<String, ConfirmationType> lookUpCache = new HashMap<String, ConfirmationType>();

    static {
        // Built once at class initialization; each wire value must stay unique.
        for (ConfirmationType value : EnumSet.allOf(ConfirmationType.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private ConfirmationType(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null argument, as for an order with no confirmation type, returns null; so does
     * unrecognized or wrong-case text.
     */
    public static ConfirmationType fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
