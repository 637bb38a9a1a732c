package com.ixvalio.stamp4j;

/**
 * Contains all info required by middleware layer + payload (associated data)
 * 
 */
public interface Msg extends Cloneable {
    /**
     * Get associated data (payload)
     */
    public BusinessContent getBusinessContent();
    
    /**
     * Set associated data (payload)
     */
    public void setBusinessContent(BusinessContent businessContent);

    /**
     * Get header
     */
    public ControlHeader getHeader();
    
    /**
     * Get Trailer
     */
    public ControlTrailer getTrailer();

    /**
     * Setters replace the header or trailer as a whole. Ordered output reads the sequence number
     * through getHeader().getField().
     */
    public void setHeader(ControlHeader controlHeader);

    public void setTrailer(ControlTrailer controlTrailer);
    
    /**
     * Clone stamp
     */
    public Msg clone();

    public boolean isRetransmitted();

    public void setRetransmitted(boolean isRetransmitted);
    
}
