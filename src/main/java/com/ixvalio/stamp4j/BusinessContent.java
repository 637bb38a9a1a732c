package com.ixvalio.stamp4j;

/**
 * A BusinessContent carries the business fields of a business message.
 */
public interface BusinessContent extends Cloneable {

    /**
     * @return the business class of this BusinessContent
     */
    public String getBusinessClass();

    /**
     * @return true if reliability is required when sending / receiving this content
     */
    public boolean isReliabilityRequired();        
    
    /**
     * Covariant clone, so a copy is typed as BusinessContent and callers need no cast.
     */
    public BusinessContent clone();    
}
