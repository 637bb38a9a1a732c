package com.ixvalio.stamp4j;

/**
 * Business content always requires reliability. getBusinessClass returns null when the field is
 * absent.
 */
public class STAMPBusinessContent extends FieldSet implements BusinessContent {

    public STAMPBusinessContent() {

    }

    @Override
    public String getBusinessClass() {
        Field field = getField(STAMPControlDictionary.BusinessClass.getIdentifier());
        if (field != null) {
            return field.getValue();
        }
        return null;
    }

    @Override
    public boolean isReliabilityRequired() {
        return true;
    }

    @Override
    public STAMPBusinessContent clone() {
        // Returns the same instance, so a "copy" shares all state with the original.
        return this;
    }
}
