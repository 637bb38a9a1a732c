/*
 * Holds a reusable set of fields keyed by identifier in insertion order, where a field is hidden
 * from lookups while its index equals Field.NOT_USED_FIELD_INDEX. Building the set from a
 * Dictionary creates every described field in advance as unused, so decoding can fill existing
 * Field objects instead of adding new ones. recycle() puts every field back to the unused, empty
 * state so the same set can be used for the next message. Iteration order is the map's insertion
 * order, and encoding, printing and toString all follow it.
 */
package com.ixvalio.stamp4j;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ReusableFieldSet implements AbstractFieldSet<Field> {
    /**
     * Insertion-ordered, so dictionary fields come first, in getAllFieldDesc order, followed by
     * any fields added later.
     */
    protected LinkedHashMap<String, Field> fieldsByIdentifier;

    public ReusableFieldSet() {
        fieldsByIdentifier = new LinkedHashMap<String, Field>();
    }

    public ReusableFieldSet(Dictionary dictionary) {
        fieldsByIdentifier = new LinkedHashMap<String, Field>();
        for (Dictionary.FieldDesc fieldDesc : dictionary.getAllFieldDesc()) {
            // index -2 marks a field that is currently unused
            addField(new Field(fieldDesc.getIdentifier(), Field.NOT_USED_FIELD_INDEX));
        }
    }

    @Override
    public void addField(Field field) {
        fieldsByIdentifier.put(field.getIdentifier(), field);
    }

    @Override
    public Field getField(String identifier) {
        Field field = fieldsByIdentifier.get(identifier);
        // Unused fields stay in the map but are reported as absent, so callers cannot tell them
        // apart from unknown identifiers.
        if (field != null && field.getIndex() != Field.NOT_USED_FIELD_INDEX) {
            return field;
        }
        return null;
    }

    /**
     * Used by the decoder so it can reactivate a pre-created field rather than add a duplicate.
     */
    public Field getFieldEvenIfNotUsed(String identifier) {
        return fieldsByIdentifier.get(identifier);
    }

    @Override
    public Field getField(Dictionary.FieldDesc fieldDesc) {
        Field field = fieldsByIdentifier.get(fieldDesc.getIdentifier());
        if (field != null && field.getIndex() != Field.NOT_USED_FIELD_INDEX) {
            return field;
        }
        return null;
    }

    @Override
    public Set<String> getFieldIdentifiers() {
        // A live view of the map, including unused fields.
        return fieldsByIdentifier.keySet();
    }

    public Collection<Field> getFields() {
        return fieldsByIdentifier.values();
    }

    /**
     * The fields are reset but not removed, so identifiers added during decoding stay for later
     * reuse.
     */
    public void recycle() {
        for (Field field : fieldsByIdentifier.values()) {
            field.setSizeValue(0);
            field.setValue(null);
            field.setIndex(Field.NOT_USED_FIELD_INDEX);
        }
    }

    private static final ThreadLocal<StringBuilder> builder = new ThreadLocal<StringBuilder>() {

        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder(21);
        }

    };

    @Override
    public String toString() {
        // Per-thread builder, so concurrent calls on different threads never share it; the finally
        // clears it so the next call on this thread starts empty.
        StringBuilder builder = ReusableFieldSet.builder.get();
        try {
            for (Field field : fieldsByIdentifier.values()) {
                // Only used fields are written, each as identifier=value|; with a=1, b unused and
                // c=2 the result is "a=1|c=2|".
                if (field.getIndex() != Field.NOT_USED_FIELD_INDEX) {
                    builder.append(new StringBuilder(String.valueOf(field.getIdentifier())).append("=")
                            .append(field.getValue()).append("|").toString());
                }
            }
            return builder.toString();
        } finally {
            builder.setLength(0);
        }
    }

    @Override
    public ReusableFieldSet clone() {
        ReusableFieldSet fieldSet = new ReusableFieldSet();
        for (Map.Entry<String, Field> entry : fieldsByIdentifier.entrySet()) {
            // Each entry gets Field.clone(), so the copy's map holds no Field object taken from
            // this set.
            fieldSet.fieldsByIdentifier.put(entry.getKey(), entry.getValue().clone());
        }
        return fieldSet;
    }

}
