package com.ixvalio.stamp4j;

import java.util.Map;

/**
 * Recommended format that holds the static fields included in all message
 * types.
 */
public class ControlHeader extends ReusableFieldSet {

    public ControlHeader() {
    }

    public ControlHeader(Dictionary dictionary) {
        super(dictionary);
    }

    /**
     * Deep copy: each Field is cloned, so edits to the copy leave this header untouched. The copy
     * uses the no-argument constructor, not the dictionary one.
     */
    @Override
    public ControlHeader clone() {
        ControlHeader controlHeader = new ControlHeader();
        for (Map.Entry<String, Field> entry : this.fieldsByIdentifier.entrySet()) {
            controlHeader.fieldsByIdentifier.put(entry.getKey(), entry.getValue().clone());
        }
        return controlHeader;
    }
}
