// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.RumFactory. Only the members they use.
package com.ibm.llm.rum;

import com.ibm.llm.rum.config.RumConfig;
import com.ibm.llm.rum.exception.RumException;

public class RumFactory {

	/** Starts an instance that accepts connections on 127.0.0.1:config.serverSocketPort. */
	public static RumInstance initRumInstance(RumConfig config) throws RumException {
		return new RumInstance(config);
	}
}
