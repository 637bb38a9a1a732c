/*
 * Holds the settings shared by all sessions of a bundle, plus each session's name, addresses and
 * version, and turns them into STAMPSessionConfiguration objects. Subclasses implement
 * assembleComponents to decide how connectors and transports are laid out. Each call to
 * buildSessionConfiguration stores its result in one of the three protected fields, which the
 * server reads after assembly. All setters must be called before assembleComponents, because
 * buildSessionConfiguration copies the current values at that moment; a setter called afterwards
 * replaces only the field here and does not change configurations already built.
 */
package com.ixvalio.stamp4j.bundle.configuration;

import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.ForceResyncOptions;
import com.ixvalio.stamp4j.MessageStoreFactory;
import com.ixvalio.stamp4j.STAMPBusinessContentFactory;
import com.ixvalio.stamp4j.STAMPSessionConfiguration;

import java.util.TimeZone;

public abstract class BundledConfiguration {

    /**
     * Null until a subclass's assembleComponents runs, so these getters return null if called
     * before assembly.
     */
    protected STAMPSessionConfiguration recoverySessionConfiguration;
    protected STAMPSessionConfiguration orderQuerySessionConfiguration;
    protected STAMPSessionConfiguration orderEntrySessionConfiguration;

    private STAMPBusinessContentFactory businessContentFactory;
    private MessageStoreFactory messageStoreFactory;
    /**
     * Both flags are false unless set, and each built session configuration receives them as they
     * are.
     */
    private boolean md5MessageAuth;
    private boolean md5SessionAuth;
    /**
     * Created once per class load and used only to read the default int values below.
     */
    private static final STAMPSessionConfiguration SESSION_DEFAULTS = new STAMPSessionConfiguration();
    /**
     * The int settings start at the session defaults when never set and are copied into every
     * session configuration unchanged.
     */
    private int maxAuthenticationTime = SESSION_DEFAULTS.getMaxAuthenticationTime();
    private int maxSignOffTime = SESSION_DEFAULTS.getMaxSignOffTime();
    /**
     * Passed to every session unchanged, including null when never set.
     */
    private String sharedPwd;
    /**
     * When null, no time zone is pushed into the session configuration, which then keeps its own
     * default.
     */
    private TimeZone timeZone;
    private int heartBeatPeriod = SESSION_DEFAULTS.getHeartBeatPeriod();
    private String operatingEnvironment;

    private String recoverySourceAddress;
    private String recoveryDestAddress;
    private String recoverySessionName;
    private String recoverySTAMPVersionNumber;

    private String orderEntrySourceAddress;
    private String orderEntryDestAddress;
    private String orderEntrySessionName;
    private String orderEntrySTAMPVersionNumber;

    private String orderQuerySourceAddress;
    private String orderQueryDestAddress;
    private String orderQuerySessionName;
    private String orderQuerySTAMPVersionNumber;

    public STAMPSessionConfiguration getRecoverySessionConfiguration() {
        return recoverySessionConfiguration;
    }

    public STAMPSessionConfiguration getOrderQuerySessionConfiguration() {
        return orderQuerySessionConfiguration;
    }

    public STAMPSessionConfiguration getOrderEntrySessionConfiguration() {
        return orderEntrySessionConfiguration;
    }

    /**
     * Single-connector form: one connector carries all three sessions.
     */
    abstract public void assembleComponents(Connector connector);

    /**
     * Three-connector form: each connector carries one session.
     */
    abstract public void assembleComponents(Connector recoveryConnector, Connector queryConnector, Connector orderConnector);

    public String getOrderQuerySTAMPVersionNumber() {
        return orderQuerySTAMPVersionNumber;
    }

    public void setOrderQuerySTAMPVersionNumber(String orderQuerySTAMPVersionNumber) {
        this.orderQuerySTAMPVersionNumber = orderQuerySTAMPVersionNumber;
    }

    public String getRecoverySTAMPVersionNumber() {
        return recoverySTAMPVersionNumber;
    }

    public void setRecoverySTAMPVersionNumber(String recoverySTAMPVersionNumber) {
        this.recoverySTAMPVersionNumber = recoverySTAMPVersionNumber;
    }

    public String getOrderEntrySTAMPVersionNumber() {
        return orderEntrySTAMPVersionNumber;
    }

    public void setOrderEntrySTAMPVersionNumber(String orderEntrySTAMPVersionNumber) {
        this.orderEntrySTAMPVersionNumber = orderEntrySTAMPVersionNumber;
    }

    public STAMPBusinessContentFactory getBusinessContentFactory() {
        return businessContentFactory;
    }

    public void setBusinessContentFactory(STAMPBusinessContentFactory businessContentFactory) {
        this.businessContentFactory = businessContentFactory;
    }

    public MessageStoreFactory getMessageStoreFactory() {
        return messageStoreFactory;
    }

    public void setMessageStoreFactory(MessageStoreFactory messageStoreFactory) {
        this.messageStoreFactory = messageStoreFactory;
    }

    public boolean isMD5MessageAuth() {
        return md5MessageAuth;
    }

    public void setMD5MessageAuth(boolean md5MessageAuth) {
        this.md5MessageAuth = md5MessageAuth;
    }

    public boolean isMD5SessionAuth() {
        return md5SessionAuth;
    }

    public void setMD5SessionAuth(boolean md5SessionAuth) {
        this.md5SessionAuth = md5SessionAuth;
    }

    public int getMaxAuthenticationTime() {
        return maxAuthenticationTime;
    }

    public void setMaxAuthenticationTime(int maxAuthenticationTime) {
        this.maxAuthenticationTime = maxAuthenticationTime;
    }

    public int getMaxSignOffTime() {
        return maxSignOffTime;
    }

    public void setMaxSignOffTime(int maxSignOffTime) {
        this.maxSignOffTime = maxSignOffTime;
    }

    public String getSharedPwd() {
        return sharedPwd;
    }

    public void setSharedPwd(String sharedPwd) {
        this.sharedPwd = sharedPwd;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public int getHeartBeatPeriod() {
        return heartBeatPeriod;
    }

    public void setHeartBeatPeriod(int heartBeatPeriod) {
        this.heartBeatPeriod = heartBeatPeriod;
    }

    public String getOperatingEnvironment() {
        return operatingEnvironment;
    }

    public void setOperatingEnvironment(String operatingEnvironment) {
        this.operatingEnvironment = operatingEnvironment;
    }

    public String getRecoverySourceAddress() {
        return recoverySourceAddress;
    }

    public void setRecoverySourceAddress(String sourceAddress) {
        this.recoverySourceAddress = sourceAddress;
    }

    public String getRecoveryDestAddress() {
        return recoveryDestAddress;
    }

    public void setRecoveryDestAddress(String recoveryDestAddress) {
        this.recoveryDestAddress = recoveryDestAddress;
    }

    public String getRecoverySessionName() {
        return recoverySessionName;
    }

    public void setRecoverySessionName(String recoverySessionName) {
        this.recoverySessionName = recoverySessionName;
    }

    public String getOrderEntrySourceAddress() {
        return orderEntrySourceAddress;
    }

    public void setOrderEntrySourceAddress(String sourceAddress) {
        this.orderEntrySourceAddress = sourceAddress;
    }

    public String getOrderEntryDestAddress() {
        return orderEntryDestAddress;
    }

    public void setOrderEntryDestAddress(String orderEntryDestAddress) {
        this.orderEntryDestAddress = orderEntryDestAddress;
    }

    public String getOrderEntrySessionName() {
        return orderEntrySessionName;
    }

    public void setOrderEntrySessionName(String orderEntrySessionName) {
        this.orderEntrySessionName = orderEntrySessionName;
    }

    public String getOrderQuerySourceAddress() {
        return orderQuerySourceAddress;
    }

    public void setOrderQuerySourceAddress(String sourceAddress) {
        this.orderQuerySourceAddress = sourceAddress;
    }

    public String getOrderQueryDestAddress() {
        return orderQueryDestAddress;
    }

    public void setOrderQueryDestAddress(String orderQueryDestAddress) {
        this.orderQueryDestAddress = orderQueryDestAddress;
    }

    public String getOrderQuerySessionName() {
        return orderQuerySessionName;
    }

    public void setOrderQuerySessionName(String orderQuerySessionName) {
        this.orderQuerySessionName = orderQuerySessionName;
    }

    /**
     * Builds a fresh configuration for one session. It copies the shared settings first, then the
     * session-specific name, addresses and resync option, so the three sessions differ only in
     * those arguments. For example, the order query session is built with ForceResyncOptions.ALL,
     * while recovery and order entry are built with NONE.
     */
    protected STAMPSessionConfiguration buildSessionConfiguration(String sessionName, String versionNumber, String sessionSourceAddress, String sessionDestAddress, ForceResyncOptions forceResync) {
        final STAMPSessionConfiguration sessionConfiguration = new STAMPSessionConfiguration();

        sessionConfiguration.setBusinessContentFactory(getBusinessContentFactory());
        sessionConfiguration.setMessageStoreFactory(getMessageStoreFactory());
        sessionConfiguration.setMD5MessageAuth(isMD5MessageAuth());
        sessionConfiguration.setMD5SessionAuth(isMD5SessionAuth());
        sessionConfiguration.setMaxAuthenticationTime(getMaxAuthenticationTime());
        sessionConfiguration.setMaxSignOffTime(getMaxSignOffTime());
        sessionConfiguration.setSharedPwd(getSharedPwd());
        // The source address is a per-session argument, not a shared setting, even though it is
        // copied here among the shared ones.
        sessionConfiguration.setSourceAddress(sessionSourceAddress);

        // A null time zone is skipped rather than copied, so the configuration's own default stays
        // in place.
        if (getTimeZone() != null) {
            sessionConfiguration.setTimeZone(getTimeZone());
        }

        sessionConfiguration.setHeartBeatPeriod(getHeartBeatPeriod());
        // Copied even when null; there is no null check here, unlike the time zone and version
        // number.
        sessionConfiguration.setOperatingEnvironment(getOperatingEnvironment());
        sessionConfiguration.setName(sessionName);
        sessionConfiguration.setDestAddress(sessionDestAddress);
        sessionConfiguration.setForceResync(forceResync);

        // A null version leaves the configuration's default STAMP version number in place.
        if (versionNumber != null) {
            sessionConfiguration.setStampVersionNumber(versionNumber);
        }
        return sessionConfiguration;
    }
}
