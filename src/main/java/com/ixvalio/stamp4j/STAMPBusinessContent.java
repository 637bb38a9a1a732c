/*
 * Business content of a STAMP message, stored as a FieldSet whose business class is read from the
 * BusinessClass control field. Reliability is required for every instance.
 */
package com.ixvalio.stamp4j;

public class STAMPBusinessContent extends FieldSet implements BusinessContent {

    public STAMPBusinessContent() {

    }

    @Override
    public String getBusinessClass() {
        Field field = getField(STAMPControlDictionary.BusinessClass.getIdentifier());
        if (field != null) {
            return field.getValue();
        }
        // Null when the BusinessClass field is missing.
        return null;
    }

    @Override
    public boolean isReliabilityRequired() {
        return true;
    }

    /**
     * Deep copy: takes over the maps of the copy FieldSet.clone() makes.
     */
    @Override
    public STAMPBusinessContent clone() {
        STAMPBusinessContent content = new STAMPBusinessContent();
        FieldSet fieldSet = super.clone();
        // Both maps are filled, so identifier lookups and index lookups see the same cloned
        // fields.
        content.fieldsByIdentifier.putAll(fieldSet.fieldsByIdentifier);
        content.fieldsListByIndex.putAll(fieldSet.fieldsListByIndex);
        return content;
    }
}
