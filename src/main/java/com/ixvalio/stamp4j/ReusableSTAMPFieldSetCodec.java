/*
 * Serialises a ReusableFieldSet as a run of marker-led identifier=value entries, and parses such a
 * run back into the set. Encoding walks the set's fields in order and writes only used ones.
 * Decoding scans an inclusive byte range, cuts it into entries at each STAMPConstants.FIELD_CHAR,
 * and splits each entry at its first '='. Decoded fields are written into the set's existing Field
 * objects when the identifier is already there, otherwise into new ones added to the set. Decoding
 * also moves the source buffer's position.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;
import com.ixvalio.util.ByteUtil;

public class ReusableSTAMPFieldSetCodec implements ReusableFieldSetCodec {

    @Override
    public void encode(ReusableFieldSet fieldSet, ByteBuffer dest) {
        for (Field field : fieldSet.getFields()) {
            int fieldIndex = field.getIndex();
            if (fieldIndex != Field.NOT_USED_FIELD_INDEX) {
                encodeField(field, dest);
            }
        }
    }

    private void encodeField(Field field, ByteBuffer dest) {
        dest.put(STAMPConstants.FIELD_CHAR);
        dest.put(field.getIdentifierAsByte(), 0, field.getSizeIdentifier());
        dest.put(EQUAL_CHAR);
        // An empty value writes nothing after '=', so the entry ends right after the equal sign.
        if (field.getSizeValue() != 0) {
            dest.put(field.getValueAsByte(), 0, field.getSizeValue());
        }
    }

    /**
     * Per-thread scratch space for identifier bytes; an identifier longer than 100 bytes gets a
     * fresh array for that call only.
     */
    private static final ThreadLocal<byte[]> identBuffer = new ThreadLocal<byte[]>() {
        @Override
        protected byte[] initialValue() {
            return new byte[100];
        }
    };

    @Override
    public void decode(ReusableFieldSet fieldSet, ByteBuffer source, int beginPos, int endPos) {
        int currentPos = beginPos;
        // endPos is inclusive; each decodeField call returns the position of the next marker or
        // endPos + 1, which ends the loop.
        while (currentPos <= endPos) {
            if (source.get(currentPos) == STAMPConstants.FIELD_CHAR) {
                currentPos = decodeField(fieldSet, source, currentPos + 1, endPos);
            } else {
                // Any entry not starting with the marker, including a leading stray byte, rejects
                // the whole input.
                throw new CodecException(source + " is a malformed expression, waits for " + STAMPConstants.FIELD_CHAR);
            }
        }
    }

    private int decodeField(ReusableFieldSet fieldSet, ByteBuffer source, int beginPos, int endPos) {
        int currentPos = beginPos;
        int identBeginPos = currentPos;
        int valueBeginPos = 0;
        int identEndPos = 0;
        int valueEndPos = 0;
        boolean areIdentAndValueSplitted = false;
        // Stops at the next marker or past endPos; only the first '=' splits, so later '=' bytes
        // belong to the value.
        while ((currentPos <= endPos) && (source.get(currentPos) != STAMPConstants.FIELD_CHAR)) {
            if (!areIdentAndValueSplitted) {
                if (source.get(currentPos) == EQUAL_CHAR) {
                    identEndPos = currentPos - 1;
                    valueBeginPos = currentPos + 1;
                    areIdentAndValueSplitted = true;
                }
            }
            currentPos++;
        }
        // Example: marker,a,b,=,c,d over positions 0 to 5 gives identifier 1 to 2, value 4 to 5,
        // and currentPos 6.
        valueEndPos = currentPos - 1;

        if (!areIdentAndValueSplitted) {
            throw new CodecException(source + " is a malformed expression, waits for =");
        }

        Field field = null;

        byte[] identAsByteArray = identBuffer.get();

        int identiSize = identEndPos - identBeginPos + 1;
        if (identiSize > identAsByteArray.length) {
            identAsByteArray = new byte[identiSize];
        }
        source.position(identBeginPos);
        source.get(identAsByteArray, 0, identiSize);
        String fieldIdentifier = ByteUtil.getString(identAsByteArray, identiSize);
        field = fieldSet.getFieldEvenIfNotUsed(fieldIdentifier);
        if (field == null) {
            field = new Field(fieldIdentifier);
            fieldSet.addField(field);
        } else {
            // Setting NO_INDEX marks a pre-created field as used again, so getField and encode see
            // it.
            field.setIndex(Field.NO_INDEX);
        }
        int size = valueEndPos - valueBeginPos + 1;
        field.setSizeValue(size);
        // With size 0 no bytes are copied and only the size records the empty value.
        if (size > 0) {
            source.position(valueBeginPos);
            source.get(field.getValueAsByte(), 0, size);
        }
        return currentPos;
    }

}
