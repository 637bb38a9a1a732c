// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

import com.ixvalio.util.ByteBuffer;

/**
 * Told of a connection's start, of each frame read on it, and of its stop (reason null for a normal close).
 */
public interface TcpConnectionAware {
	void onConnectionStarted(Connection connection);

	void onConnectionStopped(Connection connection, Exception reason);

	void onConnectionRead(Connection connection, ByteBuffer buffer);
}
