// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

/**
 * Several "host:port" addresses, comma separated, tried in turn: after a failed connection the initiator moves
 * to the next one (and from the last back to the first).
 */
public class MultiHostTcpConfigurationImpl extends TcpSocketConfiguration {
	private final String[] addresses;
	private int current;

	public MultiHostTcpConfigurationImpl(String addressList) {
		super(null, 0);
		addresses = addressList.split(",");
		use(0);
	}

	private void use(int index) {
		String address = addresses[index].trim();
		int colon = address.lastIndexOf(':');
		host = address.substring(0, colon);
		port = Integer.parseInt(address.substring(colon + 1));
		current = index;
	}

	@Override
	public boolean isAutomaticSwitchToNextHost() {
		return true;
	}

	@Override
	public synchronized boolean switchToNextHost() {
		String oldHost = host;
		int oldPort = port;
		use((current + 1) % addresses.length);
		return !host.equals(oldHost) || port != oldPort;
	}
}
