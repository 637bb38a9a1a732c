/*
 * Builds TCP acceptor and initiator transports from one TcpConfiguration set through a setter, and
 * hands out session binders. Before constructing a transport, each factory method fills in a
 * thread count and a thread-name prefix only where the configuration still holds 0 or null. The
 * configuration object itself is changed and shared, so defaults written by the first call stay
 * for later calls: an initiator created after an acceptor keeps the acceptor's thread count and
 * prefix.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportFactory;
import com.ixvalio.stamp4j.TransportSessionBinder;
import com.ixvalio.stamp4j.TransportSessionBinderDefaultImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STAMPTcpTransportFactory implements TransportFactory {
	private static Logger log = LoggerFactory.getLogger(STAMPTcpTransportFactory.class);
	
	private TcpConfiguration tcpConfiguration;
	private TransportSessionBinder transportSessionBinder;
	
	public void setTcpConfiguration(TcpConfiguration tcpConfiguration) {
		this.tcpConfiguration = tcpConfiguration;
	}
	
	
	@Override
	public Transport newTransportAcceptor(String name) {
		if(tcpConfiguration==null){
			log.error("Can not create TcpAcceptor: property TcpConfiguration must be set");
			// Returns null rather than throwing, so callers have to check the result.
			return null;
		}
		
		if (tcpConfiguration.getThreadCount() == 0) {
			// At least four threads: on 2 cores max(4,2) gives 4, on 16 cores it gives 16.
			tcpConfiguration.setThreadCount(Math.max(4,Runtime.getRuntime().availableProcessors()));
		}
		
		if (tcpConfiguration.getThreadPrefixName() == null) {
			// For name "gw" the prefix becomes "gw-tcpAcceptor-".
			tcpConfiguration.setThreadPrefixName(name+"-tcpAcceptor-");
		}
		
		return new STAMPTcpAcceptor(tcpConfiguration);
	}

	@Override
	public Transport newTransportInitiator(String name) {
		if(tcpConfiguration==null){
			log.error("Can not create TcpInitiator: property TcpConfiguration must be set");
			return null;
		}
		
		if (tcpConfiguration.getThreadCount() == 0) {
			// An initiator defaults to a single thread.
			tcpConfiguration.setThreadCount(1);
		}
		
		if (tcpConfiguration.getThreadPrefixName() == null) {
			tcpConfiguration.setThreadPrefixName(name+"-tcpInitiator-");
		}
		
		return new STAMPTcpInitiator(name,tcpConfiguration);
	}

	@Override
	public TransportSessionBinder newTransportBinder() {
		// Unless one was set, each connector gets its own default binder, bound to that connector.
		return transportSessionBinder != null ? transportSessionBinder : new TransportSessionBinderDefaultImpl();
	}

	public void setTransportSessionBinder(TransportSessionBinder transportSessionBinder) {
		this.transportSessionBinder = transportSessionBinder;
	}

}
