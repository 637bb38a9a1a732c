/*
 * Builds STAMP SCTP acceptor and initiator transports from one shared configuration object and
 * hands out a single session binder. Before handing that same object to the new transport, it
 * writes defaults for thread count and thread name prefix into it. setSctpConfiguration must be
 * called before either create method.
 */
package com.ixvalio.stamp4j.sctp;

import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportFactory;
import com.ixvalio.stamp4j.TransportSessionBinder;
import com.ixvalio.stamp4j.TransportSessionBinderDefaultImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STAMPSctpTransportFactory implements TransportFactory {
  private static Logger log = LoggerFactory.getLogger(STAMPSctpTransportFactory.class);
  
  private SctpConfiguration sctpConfiguration;
  private TransportSessionBinder transportSessionBinder = new TransportSessionBinderDefaultImpl();
  
  public SctpConfiguration getTcpConfiguration() {
    return sctpConfiguration;
  }

  public void setSctpConfiguration(SctpConfiguration sctpConfiguration) {
    this.sctpConfiguration = sctpConfiguration;
  }

  @Override
  public Transport newTransportAcceptor(String name) {
    // Without a configuration no transport can be built, so the error is logged and null is
    // returned rather than thrown.
    if (sctpConfiguration == null) {
      log.error("Can not create TcpAcceptor: property TcpConfiguration must be set");
      return null;
    }
    
    // A thread count of zero is treated as unset and becomes the processor count, but at least
    // four: 2 processors give 4 and 8 give 8.
    if (sctpConfiguration.getThreadCount() == 0) {
      sctpConfiguration.setThreadCount(Math.max(4, Runtime.getRuntime().availableProcessors()));
    }
    
    if (sctpConfiguration.getThreadPrefixName() == null) {
      sctpConfiguration.setThreadPrefixName("SocketManagerAcceptor-" + sctpConfiguration.getPort());
    }
    
    STAMPSctpAcceptor res = new STAMPSctpAcceptor();
    res.setSctpConfiguration(sctpConfiguration);
    return res;
  }

  @Override
  public Transport newTransportInitiator(String name) {
    if (sctpConfiguration == null) {
      log.error("Can not create TcpInitiator: property TcpConfiguration must be set");
      return null;
    }
    
    // The defaults are written into the shared configuration, so if an acceptor was created first
    // its count is already nonzero and this branch is skipped.
    if (sctpConfiguration.getThreadCount() == 0) {
      sctpConfiguration.setThreadCount(1);
    }
    
    if (sctpConfiguration.getThreadPrefixName() == null) {
      sctpConfiguration.setThreadPrefixName("SocketManagerInitiator-" + sctpConfiguration.getPort());
    }

    STAMPSctpInitiator res = new STAMPSctpInitiator();
    res.setSctpConfiguration(sctpConfiguration);
    return res;
  }

  @Override
  public TransportSessionBinder newTransportBinder() {
    return transportSessionBinder;
  }
  
  public void setTransportSessionBinder(TransportSessionBinder transportSessionBinder) {
    this.transportSessionBinder = transportSessionBinder;
  }
}
