// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.config.RumTxQueueParameters. Only the members they use.
package com.ibm.llm.rum.config;

import com.ibm.llm.rum.common.RumConnection;
import com.ibm.llm.rum.constants.RumTxReliabilityType;

public class RumTxQueueParameters {
	public String queueName;
	public RumConnection rumConnection;
	public RumTxReliabilityType reliability;
}
