package com.ixvalio.stamp4j;

import com.ixvalio.util.concurrent.SafeIterator;

/**
 * Adds ability to access stamps
 *
 */
public interface ReplicationMessageStore extends MessageStore {

	/**
	 * Iterator representing all stamp
	 */
	SafeIterator<Msg> getMessageIterator();
	
	
	/**
	 * Iterator in reverse order
	 */
	public SafeIterator<Msg> getReverseMessageIterator();

}
