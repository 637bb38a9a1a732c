/*
 * Lets an object receive the GuaranteedDeliveryMessageCache it should use.
 */
package com.ixvalio.stamp4j.cache;

public interface GuaranteedDeliveryMessageCacheAware {

	void setGuaranteedDeliveryMessageCache(GuaranteedDeliveryMessageCache cache);

}
