/*
 * Unchecked exception that carries an error message about a field.
 */
package com.ixvalio.stamp4j.utils;

public class BadFieldException extends RuntimeException {
    public BadFieldException(String errorMsg) {
        super(errorMsg);
    }
}
