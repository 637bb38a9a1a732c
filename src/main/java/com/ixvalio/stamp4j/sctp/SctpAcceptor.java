package com.ixvalio.stamp4j.sctp;

import java.io.IOException;
import java.net.InetAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A SctpAcceptor acts as a SctpChannel listener - will listen on a configured port
 *
 */
public abstract class SctpAcceptor extends SctpTransport {
  protected final Logger log = LoggerFactory.getLogger(getClass());

  private SctpChannelManager.Listener listener;
  
  /**
   * Start the Listener - will bind to the configured port and listen for incoming requests
   */
  @Override
  public void startConnection() throws IOException {
    log.info("Starting Listener on " + sctpConfiguration.getHost() + ":" + sctpConfiguration.getPort());
    // The host is resolved first, so an unknown name fails here with an IOException before
    // anything is bound.
    listener = socketManager.listen(InetAddress.getByName(sctpConfiguration.getHost()), sctpConfiguration.getPort(), newConnectionFactory());
    // startConnection returns only after the listener's waitUntilReady call has returned.
    listener.waitUntilReady();
  }

  /**
   * Stop the listener
   */
  @Override
  public void stopConnection() throws IOException {
    if (listener != null) {
      listener.stop();
    } else {
      // Calling stop before a successful start is reported as an error rather than ignored.
      throw new IOException("Can not stop underlying connection as it no longer exists");
    }
  }
}
