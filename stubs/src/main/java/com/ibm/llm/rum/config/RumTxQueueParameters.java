/*
 * Stand-in for IBM's LLM RUM Java API: com.ibm.llm.rum.config.RumTxQueueParameters.
 * Written from this project's callers (com.ixvalio.stamp4j.llm); only the members they use.
 */
package com.ibm.llm.rum.config;

import com.ibm.llm.rum.common.RumConnection;
import com.ibm.llm.rum.constants.RumTxReliabilityType;

public class RumTxQueueParameters {
	public String queueName;
	public RumConnection rumConnection;
	public RumTxReliabilityType reliability;
}
