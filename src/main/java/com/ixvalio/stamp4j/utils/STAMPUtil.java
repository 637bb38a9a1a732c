/*
 * Maps STAMP version numbers to their business content dictionaries and provides helpers that look
 * up fields in a business content and copy them into another. A lookup returns null for an absent
 * field unless the caller marks it mandatory, in which case a BadFieldException naming the field
 * is thrown. copyField uses the non-indexed lookup and adds a new field to the destination
 * content.
 */
package com.ixvalio.stamp4j.utils;

import com.ixvalio.stamp4j.Dictionary;
import com.ixvalio.stamp4j.Field;
import com.ixvalio.stamp4j.STAMPBusinessContent;
import com.ixvalio.stamp4j.STAMPConstants;
import com.ixvalio.stamp4j.dictionary.stamp40.STAMPBusinessContentDictionary;

import java.util.HashMap;
import java.util.Map;

/**
 * Util methods for STAMP decoding / encoding
 */
public class STAMPUtil {
    /**
     * Filled once by the static block, so each version's single dictionary instance is shared by
     * all callers.
     */
    private static final Map<STAMPConstants.STAMPVersionNumber, Dictionary> dictionaries = new HashMap<>();
    static {
        dictionaries.put(STAMPConstants.STAMPVersionNumber.V_4_0, new STAMPBusinessContentDictionary());
        dictionaries.put(STAMPConstants.STAMPVersionNumber.V_5_0, new com.ixvalio.stamp4j.dictionary.stamp50.STAMPBusinessContentDictionary());
    }

    /**
     * Returns null for a version with no registered dictionary; only V_4_0 and V_5_0 are
     * registered.
     */
    public static Dictionary getSTAMPDictionary(STAMPConstants.STAMPVersionNumber versionNumber) {
        return dictionaries.get(versionNumber);
    }

    /**
     * Returns the field described by fieldDesc.
     *
     * @throws BadFieldException if mandatoryField == true && no field found for fieldDesc
     */
    public static Field getField(STAMPBusinessContent businessContent, Dictionary.FieldDesc fieldDesc, boolean mandatoryField) {
        Field field = businessContent.getField(fieldDesc);
        if (field == null && mandatoryField) {
            throw new BadFieldException("Missing field: " + fieldDesc.getName());
        }
        return field;
    }

    /**
     * Returns the field described by fieldDesc at the given index.
     *
     * @throws BadFieldException if mandatoryField == true && no field found for fieldDesc and index
     */
    public static Field getField(STAMPBusinessContent businessContent, Dictionary.FieldDesc fieldDesc, int index, boolean mandatoryField) {
        // Unlike the overload above, this lookup goes by the descriptor's identifier plus an index
        // rather than by the descriptor itself.
        Field field = businessContent.getField(fieldDesc.getIdentifier(), index);
        if (field == null && mandatoryField) {
            throw new BadFieldException("Missing field: " + fieldDesc.getName());
        }
        return field;
    }

    /**
     * Utility to copy fields from source to dest
     */
    public static void copyField(STAMPBusinessContent businessContentSource, Dictionary.FieldDesc fieldSource,
                                 STAMPBusinessContent businessContentDest, Dictionary.FieldDesc fieldDest, int fieldIndex, boolean mandatoryField) {
        Field sourceField = getField(businessContentSource, fieldSource, mandatoryField);
        // When the field is mandatory, getField has already thrown if the source was missing, so
        // sourceField is non-null here.
        if (mandatoryField) {
            // A null fieldDest copies under the source's own identifier, placed at fieldIndex in
            // the destination.
            Field destField = new Field(fieldDest == null ? fieldSource.getIdentifier() : fieldDest.getIdentifier(),
                    fieldIndex);
            destField.setValue(sourceField.getValue());
            businessContentDest.addField(destField);
        } else if (sourceField != null) {
            Field destField = new Field(fieldDest == null ? fieldSource.getIdentifier() : fieldDest.getIdentifier(),
                    fieldIndex);
            destField.setValue(sourceField.getValue());
            businessContentDest.addField(destField);
        }
    }
}
