/*
 * Creates STAMP business content, codecs and printers. The type and name arguments are ignored, so
 * each call returns a new STAMP object of the same kind.
 */
package com.ixvalio.stamp4j;

public class STAMPBusinessContentFactory implements BusinessContentFactory {
    /**
     * Stays null until the setter is called, so printers created before that call receive null.
     */
    private BusinessDictionary businessDictionary;

    public void setBusinessDictionary(BusinessDictionary businessDictionary) {
        this.businessDictionary = businessDictionary;
    }

    @Override
    public BusinessContent newBusinessContent(String type) {
        return new STAMPBusinessContent();
    }

    @Override
    public BusinessContentCodec newBusinessContentCodec(String name) {
        return new STAMPBusinessContentCodec();
    }

    @Override
    public BusinessContentPrinter newBusinessContentPrinter() {
        return new STAMPBusinessContentPrinter(businessDictionary);
    }

}
