// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.config.RumEstablishConnectionParams. Only the members they use.
package com.ibm.llm.rum.config;

import com.ibm.llm.rum.common.RumConnectionListener;

/**
 * Where and how to connect. The stand-in uses address, port, establishTimeoutMilli (0: none),
 * connectionListener and connectMsg.
 */
public class RumEstablishConnectionParams {
	public boolean useSharedMemory;
	public String address;
	public int port;
	public int heartbeatTimeoutMilli;
	public int establishTimeoutMilli;
	public RumConnectionListener connectionListener;
	public byte[] connectMsg;
}
