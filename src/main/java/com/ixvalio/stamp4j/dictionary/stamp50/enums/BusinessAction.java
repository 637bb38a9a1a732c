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
 * Comment: Defines the type of the FillReport - Only valid for binary protocol.<br />
 * <br />
 * Bought - Cover Short sell<br />
 * Sold - Sell from long position<br />
 * SoldShort - Short sell<br />
 * OPENDELAYEDSTOCK - Delayed open stock<br />
 * RTALERT - RTAlert<br />
 * SYMBOLSTATUS - Equity Status Change<br />
 * CANCEL - Order Cancel<br />
 * KILLED - Order Kill<br />
 * ORDERSTATUS - Bookorder status<br />
 * ORDERBOOK - New order<br />
 * FIRMBOOK - New order<br />
 * ANONYMOUSTRADES - Anonymous trades<br />
 * BUY - Market Buy<br />
 * SELL - Market Sell<br />
 * SHORT - Market Short<br />
 * CROSS - Market Cross<br />
 * SHORTCROSS - Market Cross Short<br />
 * CFO - CFO Cross<br />
 * PARTICIPATION - Participation<br />
 * DELAYOPENSTOCK - Delayed open stock<br />
 */
public enum BusinessAction {
    /**
     * Constants are alphabetical; wire values are CamelCase and differ from the names, e.g.
     * RTALERT carries "RTAlert".
     */
    ANONYMOUSTRADES("AnonymousTrades"),
    BOUGHT("Bought"),
    BUY("Buy"),
    CANCEL("Cancel"),
    CFO("CFO"),
    CROSS("Cross"),
    /**
     * DELAYOPENSTOCK and OPENDELAYEDSTOCK are separate values with distinct text; each resolves on
     * its own.
     */
    DELAYOPENSTOCK("DelayOpenStock"),
    FIRMBOOK("FirmBook"),
    KILLED("Killed"),
    OPENDELAYEDSTOCK("OpenDelayedStock"),
    ORDERBOOK("OrderBook"),
    ORDERSTATUS("OrderStatus"),
    PARTICIPATION("Participation"),
    RTALERT("RTAlert"),
    SELL("Sell"),
    SHORT("Short"),
    SHORTCROSS("ShortCross"),
    SOLD("Sold"),
    SOLDSHORT("SoldShort"),
    SYMBOLSTATUS("SymbolStatus")
    ;

    private static final Map<String, BusinessAction> lookUpCache = new HashMap<String, BusinessAction>();

    static {
        // Each wire value must be unique; a repeated value would let the later constant overwrite
        // the earlier one in the map.
        for (BusinessAction value : EnumSet.allOf(BusinessAction.class)) {
            lookUpCache.put(value.getValue(), value);
        }
    }

    private String value;

    private BusinessAction(String pValue) {
        value = pValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Case-sensitive: "rtalert" or "RTALERT" returns null, as does null.
     */
    public static BusinessAction fromValue(String pValue) {
        return lookUpCache.get(pValue);
    }
}
