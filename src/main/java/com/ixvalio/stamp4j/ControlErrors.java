/*
 * Lists the control error codes, each with a readable text and a distinct number from 1 to 19, and
 * maps a number back to its constant. The reverse map is filled once when the enum class
 * initializes, and fromName reads it by number.
 */
package com.ixvalio.stamp4j;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Enumeration of the type of control errors
 * </p>
 * 
 * @see STAMPControlClassEnum
 */

public enum ControlErrors {
    FUNCTION_NOT_IMPLEMENTED("Function not implemented", 1),
    INVALID_FIELDVALUE_CONTENT("Invalid FieldValue content", 2),
    INVALID_TIMESTAMP("Invalid TimeStamp. Retransmission request rejected", 3),
    MSG_AUTH_FAILURE("Message authentication failure", 4),
    MSG_UNAVAILABLE("Message unavailable", 5),
    MISSING_MANDATORY_FIELDIDENTIFIER_IN_CTRLHEADER("Missing FieldIdentifier in ControlHeader", 6),
    MISSING_MANDATORY_FIELDIDENTIFIER_IN_BCONTENT("Missing FieldIdentifier in BusinessContent", 7),
    SESSION_AUTH_FAILURE("Session authentication failure", 8),
    SESSION_NOT_ESTABLISHED("Session not established", 9),
    UNEXPECTED_MSF("Unexpected Message", 10),
    DUPLICATE_MSG_RECEIVED("Duplicate message received", 11),
    UKNOWN_FIELDIDENTIFIER_IN_CHEADER("Unknown FieldIdentifer in ControlHeader", 12),
    UKNOWN_FIELDIDENTIFIER_IN_BCONTENT("Unknown FieldIdentifer in BusinessContent", 13),
    INVALID_SESSION_TYPE("Invalid Session Type", 14),
    SESSION_TYPE_ALREADY_ESTABLISHED("Session type already established", 15),
    SYSTEM_NOT_AVAILABLE("System not available", 16),
    SYNTAX_ERROR("Syntax error", 17),
    SYSTEM_BUSY_TRY_AGAIN_LATER("System busy, try again later", 18),
    SECURITY_VIOLATION("Security violation", 19);
    
    // Reverse-lookup map for getting a ControlError from an int
    private static final Map<Integer, ControlErrors> lookUpCache = new HashMap<Integer, ControlErrors>();
    
    private String name;
    private int    value;

    static {
        // Keyed by value; the 19 values are distinct, so no entry is overwritten. Two constants
        // sharing a value would leave the later one in the map.
        for (ControlErrors value : EnumSet.allOf(ControlErrors.class))
            lookUpCache.put(value.getValue(), value);
    }
    
    private ControlErrors(String pName, int pValue) {
        this.value = pValue;
        this.name = pName;
    }
    
    public String getName() {
        return name;
    }
    
    public int getValue() {
        return value;
    }
    
    /**
     * Looks up by the numeric value, not the text; a number with no constant, such as 0 or 20,
     * gives null.
     */
    public static ControlErrors fromName(int pValue) {
        return lookUpCache.get(pValue);
    }
}
