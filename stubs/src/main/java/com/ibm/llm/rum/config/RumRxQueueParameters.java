// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.config.RumRxQueueParameters. Only the members they use.
package com.ibm.llm.rum.config;

import com.ibm.llm.rum.common.RumMessageListener;
import com.ibm.llm.rum.constants.RumRxReliabilityType;

public class RumRxQueueParameters {
	public RumRxReliabilityType reliability;
	public String queueName;
	public RumMessageListener onMessage;
}
