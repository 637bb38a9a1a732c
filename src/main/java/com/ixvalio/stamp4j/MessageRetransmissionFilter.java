/*
 * Declares one step that takes a Msg and returns the Msg to use in its place.
 */
package com.ixvalio.stamp4j;

public interface MessageRetransmissionFilter {
    
    public Msg filter(Msg msg);

}
