// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.config.RumConfig. Only the members they use.
package com.ibm.llm.rum.config;

import com.ibm.llm.rum.common.RumLogEventListener;
import com.ibm.llm.rum.constants.RumIpVersionType;
import com.ibm.llm.rum.constants.RumProtocolType;
import com.ibm.llm.rum.constants.RumRateLimitType;
import com.ibm.llm.rum.constants.RumTransportDirectionType;

import java.util.Properties;

/** Instance configuration. The stand-in uses serverSocketPort, instanceName and onLogEvent. */
public class RumConfig {
	public RumProtocolType protocol;
	public RumIpVersionType ipVersion;
	public int serverSocketPort;
	public RumRateLimitType limitTransRate;
	public int transRateLimitKbps;
	public int packetSizeBytes;
	public int maxMemoryAllowedMBytes;
	public int minimalHistoryMBytes;
	public int socketRecvBufferSizeKBytes;
	public int socketSendBufferSizeKBytes;
	public Properties ancillaryParams;
	public String TxNetworkInterface;
	public String RxNetworkInterface;
	public RumTransportDirectionType transportDirection;
	public String instanceName;
	public RumLogEventListener onLogEvent;
}
