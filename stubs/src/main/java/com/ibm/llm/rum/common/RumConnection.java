// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.common.RumConnection. Only the members they use.
package com.ibm.llm.rum.common;

/** One connection; the same object is carried by every event about it (identity equality). */
public class RumConnection {
	public String remoteAddr;
	public int remoteConnectionPort;

	public RumConnection(String remoteAddr, int remoteConnectionPort) {
		this.remoteAddr = remoteAddr;
		this.remoteConnectionPort = remoteConnectionPort;
	}
}
