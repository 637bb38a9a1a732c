/*
 * Prints STAMP business content through a FieldSetPrinter built on the business dictionary; other
 * content types fail the cast.
 */
package com.ixvalio.stamp4j;

public class STAMPBusinessContentPrinter implements BusinessContentPrinter {
    private final FieldSetPrinter fieldSetPrinter;

    public STAMPBusinessContentPrinter(BusinessDictionary businessDictionary) {
        fieldSetPrinter = new FieldSetPrinter(businessDictionary);
    }

    @Override
    public void print(BusinessContent businessContent, StringBuilder sb) {
        fieldSetPrinter.print((STAMPBusinessContent) businessContent, sb);
    }
}
