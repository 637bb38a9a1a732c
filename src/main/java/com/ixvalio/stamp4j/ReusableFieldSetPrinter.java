/*
 * Appends a readable form of a ReusableFieldSet's used fields to a StringBuilder, using dictionary
 * names where they are known. The dictionary may be null, in which case raw identifiers are
 * printed.
 */
package com.ixvalio.stamp4j;

public class ReusableFieldSetPrinter {
    private static final char EQUAL_CHAR = '=';
    private static final char DOT_CHAR = '.';

    private final Dictionary dictionary;

    public ReusableFieldSetPrinter(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public void print(ReusableFieldSet fieldSet, StringBuilder sb) {
        for (Field field : fieldSet.getFields()) {
            if (field.getIndex() != Field.NOT_USED_FIELD_INDEX) {
                printField(field, sb);
                // The separator follows every field, the last one included, so output ends with ",
                // " whenever any field is used.
                sb.append(", ");
            }
        }
    }

    private void printField(Field field, StringBuilder sb) {
        Dictionary.FieldDesc fieldDesc = null;
        if (dictionary != null) {
            fieldDesc = dictionary.getFieldDesc(String.valueOf(field.getIdentifier()));
        }
        // Falls back to the raw identifier when there is no dictionary or it does not describe
        // this identifier.
        if (fieldDesc != null) {
            sb.append(fieldDesc.getName());
        } else {
            sb.append(field.getIdentifier());
        }
        // index -1 means the field is not indexed
        if (field.getIndex() != Field.NO_INDEX) {
            sb.append(DOT_CHAR);
            // An indexed field prints as Name.2=value.
            sb.append(field.getIndex());
        }
        sb.append(EQUAL_CHAR);
        sb.append(field.getValue());
    }

}
