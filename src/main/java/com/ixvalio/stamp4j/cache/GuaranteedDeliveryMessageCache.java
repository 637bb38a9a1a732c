package com.ixvalio.stamp4j.cache;

import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.StampFileStore;

/**
 * Notified once per stored message, with the store and the position the message was written at.
 */
public interface GuaranteedDeliveryMessageCache {

	/**
	 * To call each time a new message is stored.
	 * @param msg the stored message
	 * @param storeID the store the message was written to
	 * @param msgPositionIndex position of the message in the store
	 */
	void notifyMsgStorage(final Msg msg, final StampFileStore.StampFileStoreID storeID, final long msgPositionIndex);
}
