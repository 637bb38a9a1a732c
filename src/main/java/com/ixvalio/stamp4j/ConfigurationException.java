package com.ixvalio.stamp4j;

/**
 * Unchecked: a connector configured at the wrong time.
 */
@SuppressWarnings("serial")
public class ConfigurationException extends STAMPException {

	public ConfigurationException(String message) {
		super(message);
	}
}
