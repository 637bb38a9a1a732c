// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.common.RumRxMessage. Only the members they use.
package com.ibm.llm.rum.common;

/** One received message: msgLen bytes from offset 0 of msgBuf. */
public class RumRxMessage {
	public byte[] msgBuf;
	public int msgLen;

	public RumRxMessage(byte[] msgBuf, int msgLen) {
		this.msgBuf = msgBuf;
		this.msgLen = msgLen;
	}
}
