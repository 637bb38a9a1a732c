/*
 * Standard MBean interface paired with SessionAdmin by the class-name-plus-MBean rule: the get/set
 * pairs NextSequenceNumber and LastSequenceNumberReceived become writable attributes, the other
 * getters and is-methods read-only attributes, and the void methods operations.
 */
package com.ixvalio.stamp4j.jmx.mbean.session;

public interface SessionAdminMBean {
    
    String getSessionID();

    String getName();

    long getNextSequenceNumber();

    void setNextSequenceNumber(long nextSequenceNumber);

    void setLastSequenceNumberReceived(long lastSequenceNumberReceived);

    long getLastSequenceNumberReceived();

    void resetSequenceNumbers();

    void refreshSequenceNumbersFromStore();

    String getState();

    String getLoadedFrom();

    void stop();

    void logon();

    void logout();

    boolean isDynamic();

    boolean isServerSession();

    boolean isClientSession();

    void activate();

    void deactivate();

    boolean isActive();

    boolean isValid();
    
    boolean isInSchedule();
}
