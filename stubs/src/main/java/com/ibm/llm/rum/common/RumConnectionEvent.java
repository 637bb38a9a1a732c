// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.common.RumConnectionEvent. Only the members they use.
package com.ibm.llm.rum.common;

import com.ibm.llm.rum.constants.RumConnectionEventType;

public class RumConnectionEvent {
	public RumConnectionEventType type;
	public RumConnection connectionInfo;
	public byte[] connectMsg;

	public RumConnectionEvent(RumConnectionEventType type, RumConnection connectionInfo, byte[] connectMsg) {
		this.type = type;
		this.connectionInfo = connectionInfo;
		this.connectMsg = connectMsg;
	}
}
