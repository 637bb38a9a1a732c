/*
 * Exposes one session to JMX: attribute reads and operations are forwarded to the session and its
 * message store, and every session state change is sent to JMX listeners as an attribute change
 * notification. The constructor subscribes the bean as a state listener, so notifications start as
 * soon as it is built, even before it is registered. Notifications are dispatched on a thread pool
 * shared by all instances rather than on the thread that changed the state.
 */
package com.ixvalio.stamp4j.jmx.mbean.session;

import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.SessionStateListener;
import com.ixvalio.stamp4j.jmx.JmxConstant;
import com.ixvalio.util.STTPThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.management.AttributeChangeNotification;
import javax.management.MBeanNotificationInfo;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

public class SessionAdmin extends NotificationBroadcasterSupport implements SessionAdminMBean, SessionStateListener {

    private final Session session;
    
    /**
     * Sequence number of the next notification, starting at 1 and increased once per state change.
     */
    private long sequenceNumber = 1; 
    
    /**
     * One pool for every instance, sized to the processor count, e.g. 8 threads on an 8-core
     * machine.
     */
    private static final Executor executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new STTPThreadFactory(SessionAdmin.class.getSimpleName() + "-sendJMXNotification"));
    

    public SessionAdmin(Session session) {
        super(executor);
        this.session = session;
        session.addSessionStateListener(this);
    }

    /**
     * Colons become dashes to keep values legal; e.g. bean name srv:1, session name A:B and class
     * FooSession give stamp:ServerName=srv-1,sessionName=A-B,sessionType=FooSession. JmxExporter
     * stores this name and builds the session's connection names from it.
     */
    public static ObjectName getObjectName(String beanName, Session session) throws MalformedObjectNameException {
        String propertyValueSessionName = session.getName().replaceAll(":", "-");
        String propertyValueBeanName = beanName.replaceAll(":", "-");
        return ObjectName.getInstance("stamp" + ":"
                + JmxConstant.STAMPSESSION_PROPERTY_SERVERNAME + "=" + propertyValueBeanName + ","
                + JmxConstant.STAMPSESSION_PROPERTY_SESSIONNAME + "=" + propertyValueSessionName + ","
                + JmxConstant.STAMPSESSION_PROPERTY_SESSIONTYPE + "=" + session.getClass().getSimpleName());
    }
    
    @Override
    public long getLastSequenceNumberReceived() {
        return this.session.getMessageStore().getLastSequenceReceived();
    }

    @Override
    public long getNextSequenceNumber() {
        return this.session.getMessageStore().getNextSequenceNumber();
    }

    @Override
    public void setLastSequenceNumberReceived(long lastSequenceNumberReceived) {
        this.session.storeLastSequenceReceived(lastSequenceNumberReceived, null);
    }

    @Override
    public void setNextSequenceNumber(long nextSequenceNumber) {
        this.session.forceNextSequenceNumber(nextSequenceNumber);
    }

    @Override
    public void resetSequenceNumbers() {
        this.session.resetSequenceNumbers();
    }

    @Override
    public String getName() {
        return this.session.getName();
    }

    @Override
    public String getSessionID() {
        return this.session.getSessionID().toString();
    }

    @Override
    public String getState() {
        return session.getCurrentState().name();
    }

    @Override
    public void stop() {
        this.session.closeConnection(null);
    }

    @Override
    public void logon() {
        // Moves the session to SIGNING_ON through a state change, tagged with a reason text.
        this.session.changeState(Session.SessionState.SIGNING_ON, true, "JMX invokation");
    }

    @Override
    public void logout() {
        this.session.signOff("JMX invokation");
    }

    @Override
    public void refreshSequenceNumbersFromStore() {
        this.session.refreshSequenceNumbersFromStore();
    }
    
    @Override
    public boolean isDynamic() {
        return this.session.isDynamic();
    }
    
    @Override
    public String getLoadedFrom() {
        return this.session.getLoadedFrom();
    }
    
    @Override
    public boolean isServerSession() {
        return this.session.isServerSession();
    }
    
    @Override
    public boolean isClientSession() {
        return this.session.isClientSession();
    }
    
    @Override
    public void activate() {
        this.session.activate();
    }
    
    @Override
    public void deactivate() {
        this.session.deactivate();
    }
    
    @Override
    public boolean isActive() {
        return this.session.isActive();
    }
    
    @Override
    public boolean isValid() {
        return this.session.isValid();
    }

    @Override
    public boolean isInSchedule() {
        return this.session.isInSchedule();
    }

    
    /**
     * Reports an attribute named state of type string with the old and new state names, the reason
     * going into the message; e.g. a move to SIGNING_ON carries SIGNING_ON as the new value.
     */
    @Override
    public void onStateChange(Session currentSession, Session.SessionState oldState, Session.SessionState newState, String triggeringReason) {
        AttributeChangeNotification notification = new AttributeChangeNotification(this, sequenceNumber++, System.currentTimeMillis(), "Session state has changed. Reason=" + triggeringReason, "state", "string", oldState.name(), newState.name());
        sendNotification(notification);
    }
    
    /**
     * Declares the single notification type this bean sends, so JMX clients can see what they may
     * subscribe to.
     */
    @Override
    public MBeanNotificationInfo[] getNotificationInfo() {
        String[] types = new String[]{
            AttributeChangeNotification.ATTRIBUTE_CHANGE
        };
        String name = AttributeChangeNotification.class.getName();
        String description = "The current state of session " + session.getSessionID().toString() + " has changed";
        MBeanNotificationInfo info = new MBeanNotificationInfo(types, name, description);
        return new MBeanNotificationInfo[]{info};
    }


}
