/*
 * Holds the product-type constants with their string codes, which use hyphens and mixed case that
 * the constant names cannot, and converts a code back to its constant through a static map.
 */
package com.ixvalio.stamp4j.dictionary.stamp40.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ProductType {

    /**
     * Constant names swap the hyphen for an underscore, so CDNX_EQUITY is sent as "CDNX-Equity".
     */
    CDNX_EQUITY("CDNX-Equity"),
    CDNX_DEBENTURE("CDNX-Debenture"),
    EQUITY("Equity"),
    DEBENTURE("Debenture"),
    FUTURES("Futures"),
    OPTION("Option"),
    OPTIONONFUTURES("OptionOnFutures"),
    STRATEGY("Strategy"),
    SPONSOREDOPTION("SponsoredOption");

    private static final Map<String, ProductType> lookUpCache = new HashMap<>();

    static {
        for (ProductType value : EnumSet.allOf(ProductType.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    ProductType(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    public static ProductType fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

}
