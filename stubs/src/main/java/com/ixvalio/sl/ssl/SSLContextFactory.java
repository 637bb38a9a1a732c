// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl.ssl;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

/**
 * Makes SSL engines from a JDK {@link SSLContext} (built from the key and trust stores).
 */
public class SSLContextFactory {
	private final SSLContext context;

	public SSLContextFactory(SSLContext context) {
		this.context = context;
	}

	public SSLEngine createSSLEngine() {
		return context.createSSLEngine();
	}

	public SSLEngine createSSLEngine(String peerHost, int peerPort) {
		return context.createSSLEngine(peerHost, peerPort);
	}
}
