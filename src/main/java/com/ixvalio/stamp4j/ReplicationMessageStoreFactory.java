/*
 * Narrows the return type so that created stores also provide message iterators.
 */
package com.ixvalio.stamp4j;

public interface ReplicationMessageStoreFactory extends MessageStoreFactory {

    @Override
	public ReplicationMessageStore newMessageStore(Session session);
}
