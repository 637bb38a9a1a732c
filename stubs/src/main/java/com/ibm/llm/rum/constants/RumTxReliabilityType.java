// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.constants.RumTxReliabilityType. Only the members they use.
package com.ibm.llm.rum.constants;

/** Reliability of a queue. The stand-in is always reliable and ordered (TCP), so the value is not kept. */
public class RumTxReliabilityType {

	public RumTxReliabilityType(int value) {
	}
}
