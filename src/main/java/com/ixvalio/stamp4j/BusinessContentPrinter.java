package com.ixvalio.stamp4j;

/**
 * Output is appended to the caller's StringBuilder so it can be composed into larger text.
 */
public interface BusinessContentPrinter {
    
    /**
     * Prints the given BusinessContent in the provided StringBuilder.
     * @param content
     * @param sb
     */
    public void print(BusinessContent content, StringBuilder sb);
}
