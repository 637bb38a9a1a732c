/*
 * Unchecked exception carrying only a message, with no cause attached.
 */
package com.ixvalio.stamp4j.tcp;

public class STAMPConnectionException extends RuntimeException {

    public STAMPConnectionException(String message) {
        super(message);
    }
}
