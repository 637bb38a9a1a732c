/*
 * Helpers for STAMP sessions: naming a dynamic session after its address pair, and fetching or
 * adding a field in a reusable field set.
 */
package com.ixvalio.stamp4j;

public class STAMPUtil {

    public static final String DYNAMIC_SESSION_PREFIX = "DYN";
    
    /**
     * Source "A" with destination "B" gives "DYN:A-B", and equal addresses give "DYN:A".
     */
    public static String createDynamicSessionName(String sourceAddress,String destAddress) {
        return new StringBuilder(DYNAMIC_SESSION_PREFIX).append(":").append(new STAMPSessionID(sourceAddress,destAddress)).toString();
    }
    
    
    /**
     * A field that already exists, even an unused one, is reused and its index reset to NO_INDEX.
     * Otherwise a new field is created and added.
     */
    public static Field getOrCreateField(ReusableFieldSet fieldSet, String identifier) {
        Field field = fieldSet.getFieldEvenIfNotUsed(identifier);
        if (field == null) {
            field = new Field(identifier);
            fieldSet.addField(field);
        } else {
            field.setIndex(Field.NO_INDEX);
        }
        return field;
    }
    
}
