/*
 * Associates each product type constant with its text form and parses that text back through a map
 * built once in the static block.
 */
package com.ixvalio.stamp4j.dictionary.stamp50.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ProductType {


    /**
     * The key here is "CDNX-Equity" with a hyphen, so fromValue("CDNX_EQUITY") returns null and
     * only the hyphenated text finds this constant.
     */
    CDNX_EQUITY("CDNX-Equity"),
    EQUITY("Equity"),
    FUTURES("Futures"),
    OPTION("Option"),
    OPTIONONFUTURES("OptionOnFutures"),
    STRATEGY("Strategy"),
    SPONSOREDOPTION("SponsoredOption");

    private static final Map<String, ProductType> lookUpCache = new HashMap<String, ProductType>();
    private String value;

    static {
        for (ProductType value : EnumSet.allOf(ProductType.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    ProductType(String pValue) {
        this.value = pValue;
    }

    public String getValue() {
      return value;
    }

    public static ProductType fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }

  }
