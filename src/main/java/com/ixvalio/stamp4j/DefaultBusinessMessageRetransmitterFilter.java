package com.ixvalio.stamp4j;

/**
 * Default implementation, returns false for every message.
 */
public class DefaultBusinessMessageRetransmitterFilter implements BusinessMessageRetransmitterFilter {

	@Override
	public boolean filterBusinessMessage(Msg msg) {
		// No business message is ever filtered out.
		return false;
	}

}
