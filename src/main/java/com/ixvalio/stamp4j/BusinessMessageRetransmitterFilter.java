package com.ixvalio.stamp4j;

public interface BusinessMessageRetransmitterFilter {
    
    /**
     *
     * @param msg
     * @return true if the message is excluded (ie: not allowed) from being resent
     */
    public boolean filterBusinessMessage(Msg msg);
}
