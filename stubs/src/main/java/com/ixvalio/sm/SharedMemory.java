// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sm;

import java.nio.ByteBuffer;

/**
 * A named region of shared bytes. Copies are absolute: the position of the caller's buffer does not move.
 */
public class SharedMemory {

	private final ByteBuffer region;

	SharedMemory(int sizeBytes) {
		this.region = ByteBuffer.allocateDirect(sizeBytes);
	}

	int size() {
		return region.capacity();
	}

	/** Fills dst from its position to its limit with the region's bytes from offset on. */
	public void read(int offset, ByteBuffer dst) {
		dst.put(dst.position(), region, offset, dst.remaining());
	}

	/** Copies src from its position to its limit into the region from offset on. */
	public void write(int offset, ByteBuffer src) {
		region.put(offset, src, src.position(), src.remaining());
	}
}
