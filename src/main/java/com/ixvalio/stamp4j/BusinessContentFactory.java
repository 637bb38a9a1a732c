package com.ixvalio.stamp4j;

/**
 * Supplies the codec and an empty content for each business class; the printer takes no class, so
 * one printer serves them all.
 */
public interface BusinessContentFactory {

    /**
     * Retrieves the BusinessContentCodec corresponding to a business class.
     *
     * @param businessClass
     *            - The class of the message
     * @return A BusinessContentCodec
     */
    public BusinessContentCodec newBusinessContentCodec(String businessClass);

    /**
     * Retrieves an empty BusinessContent corresponding to a business class.
     *
     * @param businessClass
     *            - The class of the message
     * @return A BusinessContent
     */
    public BusinessContent newBusinessContent(String businessClass);
    
    /**
     * Retrieves a BusinessContentPrinter to print business content for this business
     */
    public BusinessContentPrinter newBusinessContentPrinter();
}
