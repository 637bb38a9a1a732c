/*
 * Supplies STAMP connections to the listening SCTP transport: each channel handed to its factory
 * is logged with its peer addresses and wrapped in a STAMP connection.
 */
package com.ixvalio.stamp4j.sctp;

import com.sun.nio.sctp.SctpChannel;

import java.io.IOException;

public class STAMPSctpAcceptor extends SctpAcceptor {

  @Override
  public SctpChannelManager.ConnectionFactory newConnectionFactory() {
    return new InternalSctpConnectionFactory();
  }
  
  protected class InternalSctpConnectionFactory implements SctpChannelManager.ConnectionFactory {
    
    @Override
    public SctpChannelManager.Connection createConnection(SctpChannel socketChannel) throws IOException {
      log.info("Accepted connection from " + socketChannel.getRemoteAddresses() + " to " + sctpConfiguration.getHost() + ":" + sctpConfiguration.getPort());
      // Passing the outer acceptor as the aware object routes the new connection's start, stop and
      // read events back to it.
      return new STAMPSctpConnection(socketManager, socketChannel, STAMPSctpAcceptor.this);
    }
  
  }

}
