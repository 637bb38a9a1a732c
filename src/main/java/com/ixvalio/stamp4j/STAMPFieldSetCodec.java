/*
 * Serializes a field set to and from US-ASCII bytes shaped as FIELD_CHAR ident[.index]=value,
 * repeated with no closing marker. encode walks the identifiers, writing unindexed fields as it
 * meets them and writing every indexed field, grouped by index, once at the first indexed field it
 * reaches. decode scans an inclusive byte range in which each field must start with FIELD_CHAR.
 * decodeField splits on the first '=' and returns where the next field starts, and
 * decodeFieldIdentifierWithIndex splits the identifier from a numeric index at the first dot.
 * Malformed input raises CodecException.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;

public class STAMPFieldSetCodec implements FieldSetCodec {

    public static final byte DOT_CHAR = '.';

    private static final String charSet = "US-ASCII";

    // <FIELD_CHAR>ident[.index]=value<FIELD_CHAR>...
    @Override
    public void encode(FieldSet fieldSet, ByteBuffer dest) {

        // Makes sure the indexed block is written only once; indexed fields met after it are
        // skipped because they were already written.
        boolean alreadyProcessedIndex = false;
        Collection<Field> fieldsForIdentifier;
        int fieldIndex;
        List<Field> fieldsList;
        for (String fieldId : fieldSet.getFieldIdentifiers()) {
            fieldsForIdentifier = fieldSet.getFieldsByIdentifier(fieldId);
            for (Field field : fieldsForIdentifier) {
                fieldIndex = field.getIndex();
                if (fieldIndex == Field.NO_INDEX) {
                    encodeField(field, dest);
                } else if (!alreadyProcessedIndex) {
                    // All indexed fields are written here, list by list, in the order
                    // getFieldsIndexs returns the indexes rather than in identifier order;
                    // NO_INDEX entries are skipped because those fields are written in the
                    // unindexed branch.
                    for (int i : fieldSet.getFieldsIndexs()) {
                        if (i == Field.NO_INDEX) {
                            continue;
                        }
                        fieldsList = fieldSet.getFieldsListByIndex(i);
                        if (fieldsList != null) {
                            for (Field f : fieldsList) {
                                encodeField(f, dest);
                            }
                        }
                    }
                    alreadyProcessedIndex = true;
                }
            }

        }
    }

    /**
     * Writes the marker, identifier, optional ".index" in decimal and '='; a null value leaves
     * nothing after '=', which decode turns back into an unset value.
     */
    private void encodeField(Field field, ByteBuffer dest) {
        dest.put(STAMPConstants.FIELD_CHAR);
        try {
            dest.put(field.getIdentifier().getBytes(charSet));
            if (field.getIndex() != Field.NO_INDEX) {
                dest.put(DOT_CHAR);
                dest.put(String.valueOf(field.getIndex()).getBytes(charSet));
            }
            dest.put((byte) '=');

            if (field.getValue() != null) {
                dest.put(field.getValue().getBytes(charSet));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // <FIELD_CHAR>ident[.index]=value<FIELD_CHAR>...
    @Override
    public void decode(FieldSet fieldSet, ByteBuffer source, int beginPos, int endPos) {
        // endPos is inclusive, so a field ending at endPos is still read.
        int currentPos = beginPos;
        Field field;
        while (currentPos <= endPos) {
            // A byte other than FIELD_CHAR at the start of a field aborts the whole decode.
            if (source.get(currentPos) == STAMPConstants.FIELD_CHAR) {
                field = new Field();
                // The pre-increment skips the marker; decodeField returns the position of the next
                // FIELD_CHAR or endPos + 1, and the latter ends the loop.
                currentPos = decodeField(field, source, ++currentPos, endPos);
                fieldSet.addField(field);
            } else {
                throw new CodecException(source + " is a malformed expression, waits for " + STAMPConstants.FIELD_CHAR);
            }
        }
    }

    private int decodeField(Field field, ByteBuffer source, int beginPos, int endPos) {
        int currentPos = beginPos;

        // begin positions
        int identBeginPos = currentPos;
        int valueBeginPos = 0;

        // end positions
        int identEndPos = 0;
        int valueEndPos = 0;

        boolean areIdentAndValueSplitted = false;

        // The scan stops at the next FIELD_CHAR, so a value cannot contain one; only the first '='
        // splits, so "a=b=c" gives identifier "a" and value "b=c".
        while (currentPos <= endPos && source.get(currentPos) != STAMPConstants.FIELD_CHAR) {
            if ((areIdentAndValueSplitted == false) && (source.get(currentPos) == '=')) {
                identEndPos = currentPos - 1;
                valueBeginPos = currentPos + 1;
                areIdentAndValueSplitted = true;
            }
            currentPos++;
        }
        valueEndPos = currentPos - 1;

        // A field such as "abc" with no '=' before the next marker is rejected.
        if (!areIdentAndValueSplitted) {
            throw new CodecException(source + " is a malformed expression, waits for =");
        }

        decodeFieldIdentifierWithIndex(field, source, identBeginPos, identEndPos);

        // An empty value, as in "a=", has length 0 and leaves the field's value unset.
        if (valueEndPos - valueBeginPos + 1 > 0) {
            byte[] valueAsByteArray = new byte[valueEndPos - valueBeginPos + 1];
            source.position(valueBeginPos);
            source.get(valueAsByteArray, 0, valueEndPos - valueBeginPos + 1);
            // new String(byte[]) uses the platform default charset, whereas encode uses US-ASCII.
            field.setValue(new String(valueAsByteArray));
        }

        return currentPos;
    }

    /**
     * Splits at the first dot: "px.3" gives identifier "px" and index 3, while "px." sets only the
     * identifier; an index that Integer.valueOf rejects throws CodecException.
     */
    private void decodeFieldIdentifierWithIndex(Field field, ByteBuffer source, int identBeginPos, int identEndPos) {
        int currentPos = identBeginPos;
        boolean isDotFound = false;
        int dotPos = -1;

        while (currentPos <= identEndPos) {
            if ((!isDotFound) && (source.get(currentPos) == DOT_CHAR)) {
                dotPos = currentPos;
                isDotFound = true;
            }
            currentPos++;
        }
        if (isDotFound) {
            // decode index
            int indexBeginPos = dotPos + 1;
            int indexEndPos = identEndPos;

            // decode ident
            identEndPos = dotPos - 1;

            byte[] identAsByteArray = new byte[identEndPos - identBeginPos + 1];
            source.position(identBeginPos);
            source.get(identAsByteArray, 0, identEndPos - identBeginPos + 1);
            field.setIdentifier(new String(identAsByteArray));

            if (indexEndPos - indexBeginPos + 1 > 0) {
                byte[] indexAsByteArray = new byte[indexEndPos - indexBeginPos + 1];
                source.position(indexBeginPos);
                source.get(indexAsByteArray, 0, indexEndPos - indexBeginPos + 1);
                try {
                    field.setIndex(Integer.valueOf(new String(indexAsByteArray)));
                } catch (NumberFormatException e) {
                    throw new CodecException(source + " is a malformed expression, index is not a number");
                }
            }
        } else {
            byte[] identAsByteArray = new byte[identEndPos - identBeginPos + 1];
            source.position(identBeginPos);
            source.get(identAsByteArray, 0, identEndPos - identBeginPos + 1);
            field.setIdentifier(new String(identAsByteArray));
        }
    }
}
