/*
 * Converts between "Y"/"N" wire text and the constants. fromValue is served by a map that the
 * static block builds from getValue.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * <p/>
 * Message Types: <br />
 * - FillReport<br />
 * <br />
 * <p/>
 * Comment: Y | N<br />
 * <p/>
 */
public enum Moc {
    Y("Y"), N("N")
    ;

    private static final Map<String, Moc> lookUpCache = new HashMap<String, Moc>();

    static {
        for (Moc value : EnumSet.allOf(Moc.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private Moc(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null rather than throwing for any text other than "Y" and "N".
     */
    public static Moc fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
