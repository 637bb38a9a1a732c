/*
 * Holds the settings for the RUM-based transports in two library parameter objects:
 * RumEstablishConnectionParams for reaching a peer and RumConfig for the local RUM instance. Each
 * getter and setter reads or writes one field of those objects directly, with no copying, defaults
 * or range checks, so values reach the library exactly as set. LlmTransport.doStart passes
 * rumConfig to RumFactory.initRumInstance, and LlmInitiator.doStart passes connectionParams to
 * establishConnection. Both also write listener and name fields into these objects when they
 * start.
 */
package com.ixvalio.stamp4j.llm;

import com.ibm.llm.rum.config.RumConfig;
import com.ibm.llm.rum.config.RumEstablishConnectionParams;
import com.ibm.llm.rum.constants.RumIpVersionType;
import com.ibm.llm.rum.constants.RumProtocolType;
import com.ibm.llm.rum.constants.RumRateLimitType;
import com.ibm.llm.rum.constants.RumTransportDirectionType;

import java.util.Properties;

/**
 * Set of configuration parameters for LlmTransport.
 *
 */
public class LlmConfiguration {
    /**
     * Package-visible so LlmInitiator can fill in connectionListener and connectMsg before
     * establishConnection. In the shown code only the initiator passes it to the library, so an
     * acceptor does not use these connection settings.
     */
    final RumEstablishConnectionParams connectionParams;
    /**
     * Passed to RumFactory.initRumInstance on every transport start. LlmTransport.doStart
     * overwrites instanceName and onLogEvent each time, so any value set for them beforehand is
     * replaced.
     */
    final RumConfig rumConfig;

    /**
     * Both parameter objects start with whatever their own constructors set; nothing here changes
     * them.
     */
    public LlmConfiguration() {
        connectionParams = new RumEstablishConnectionParams();
        rumConfig = new RumConfig();
    }

    /**
     * The settings from here through the establish timeout live in connectionParams and only
     * matter for an initiator.
     */
    public boolean isUseSharedMemory() {
        return connectionParams.useSharedMemory;
    }

    public void setUseSharedMemory(boolean useSharedMemory) {
        this.connectionParams.useSharedMemory = useSharedMemory;
    }

    public String getAddress() {
        return connectionParams.address;
    }

    public void setAddress(String address) {
        this.connectionParams.address = address;
    }

    public int getPort() {
        return connectionParams.port;
    }

    public void setPort(int port) {
        this.connectionParams.port = port;
    }

    public int getHeartbeatTimeoutMilli() {
        return connectionParams.heartbeatTimeoutMilli;
    }

    public void setHeartbeatTimeoutMilli(int heartbeatTimeoutMilli) {
        this.connectionParams.heartbeatTimeoutMilli = heartbeatTimeoutMilli;
    }

    public int getEstablishTimeoutMilli() {
        return connectionParams.establishTimeoutMilli;
    }

    public void setEstablishTimeoutMilli(int establishTimeoutMilli) {
        this.connectionParams.establishTimeoutMilli = establishTimeoutMilli;
    }

    /**
     * The settings from here on live in rumConfig and apply to every transport, acceptor or
     * initiator alike.
     */
    public RumProtocolType getProtocol() {
        return rumConfig.protocol;
    }

    public void setProtocol(RumProtocolType protocol) {
        this.rumConfig.protocol = protocol;
    }

    public RumIpVersionType getIpVersion() {
        return rumConfig.ipVersion;
    }

    public void setIpVersion(RumIpVersionType ipVersion) {
        this.rumConfig.ipVersion = ipVersion;
    }

    public int getServerSocketPort() {
        return rumConfig.serverSocketPort;
    }

    public void setServerSocketPort(int serverSocketPort) {
        this.rumConfig.serverSocketPort = serverSocketPort;
    }

    public RumRateLimitType getLimitTransRate() {
        return rumConfig.limitTransRate;
    }

    public void setLimitTransRate(RumRateLimitType limitTransRate) {
        this.rumConfig.limitTransRate = limitTransRate;
    }

    public int getTransRateLimitKbps() {
        return rumConfig.transRateLimitKbps;
    }

    public void setTransRateLimitKbps(int transRateLimitKbps) {
        this.rumConfig.transRateLimitKbps = transRateLimitKbps;
    }

    public int getPacketSizeBytes() {
        return rumConfig.packetSizeBytes;
    }

    public void setPacketSizeBytes(int packetSizeBytes) {
        this.rumConfig.packetSizeBytes = packetSizeBytes;
    }

    public int getMaxMemoryAllowedMBytes() {
        return rumConfig.maxMemoryAllowedMBytes;
    }

    public void setMaxMemoryAllowedMBytes(int maxMemoryAllowedMBytes) {
        this.rumConfig.maxMemoryAllowedMBytes = maxMemoryAllowedMBytes;
    }

    public int getMinimalHistoryMBytes() {
        return rumConfig.minimalHistoryMBytes;
    }

    public void setMinimalHistoryMBytes(int minimalHistoryMBytes) {
        this.rumConfig.minimalHistoryMBytes = minimalHistoryMBytes;
    }

    public int getSocketRecvBufferSizeKBytes() {
        return rumConfig.socketRecvBufferSizeKBytes;
    }

    public void setSocketRecvBufferSizeKBytes(int socketRecvBufferSizeKBytes) {
        this.rumConfig.socketRecvBufferSizeKBytes = socketRecvBufferSizeKBytes;
    }

    public int getSocketSendBufferSizeKBytes() {
        return rumConfig.socketSendBufferSizeKBytes;
    }

    public void setSocketSendBufferSizeKBytes(int socketSendBufferSizeKBytes) {
        this.rumConfig.socketSendBufferSizeKBytes = socketSendBufferSizeKBytes;
    }

    /**
     * Returns the stored Properties object itself, so later changes made through this reference
     * reach rumConfig without calling the setter.
     */
    public Properties getAncillaryParams() {
        return rumConfig.ancillaryParams;
    }

    public void setAncillaryParams(Properties ancillaryParams) {
        this.rumConfig.ancillaryParams = ancillaryParams;
    }

    /**
     * The RumConfig fields for the network interfaces start with a capital letter; these accessors
     * keep the usual bean naming.
     */
    public String getTxNetworkInterface() {
        return rumConfig.TxNetworkInterface;
    }

    public void setTxNetworkInterface(String txNetworkInterface) {
        this.rumConfig.TxNetworkInterface = txNetworkInterface;
    }

    public String getRxNetworkInterface() {
        return rumConfig.RxNetworkInterface;
    }

    public void setRxNetworkInterface(String rxNetworkInterface) {
        this.rumConfig.RxNetworkInterface = rxNetworkInterface;
    }

    public RumTransportDirectionType getTransportDirection() {
        return rumConfig.transportDirection;
    }

    public void setTransportDirection(RumTransportDirectionType transportDirection) {
        this.rumConfig.transportDirection = transportDirection;
    }
}
