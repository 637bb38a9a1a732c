package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.Session;

import org.springframework.beans.factory.BeanNameAware;

public interface BundledSTAMPServer extends BeanNameAware {

    /**
     * Return the session used for order entry.
     *
     * @return the order entry {@link Session}.
     */
    Session getOrderEntrySession();

    /**
     * Return the session used to perform queries.
     *
     * @return the order query {@link Session}.
     */
    Session getOrderQuerySession();

    /**
     * Return the session used for recovery.
     *
     * @return the recovery {@link Session}.
     */
    Session getRecoverySession();

    /**
     * In the one-transport-per-session implementation, the session getters return null until this
     * has run, so it must come before start.
     */
    public void init();

    public void start();

    public void stop();

    /**
     * @return the Bean name associated with this server.
     */
    public String getBeanName();

}
