// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.constants.RumIpVersionType. Only the members they use.
package com.ibm.llm.rum.constants;

/** Used only as the type of a configuration field; the stand-in reads no value of it. */
public class RumIpVersionType {
}
