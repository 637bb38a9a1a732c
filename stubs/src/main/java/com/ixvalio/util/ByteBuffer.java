// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util;

/**
 * A byte buffer with java.nio semantics (position, limit, flip, compact; big-endian) over a java.nio.ByteBuffer.
 * {@link #wrap} shares the given storage and keeps its capacity; {@link #allocateAuto} grows on every write that needs it.
 */
public class ByteBuffer {
	private java.nio.ByteBuffer buf;
	private final boolean auto;

	private ByteBuffer(java.nio.ByteBuffer buf, boolean auto) {
		this.buf = buf;
		this.auto = auto;
	}

	public static ByteBuffer wrap(java.nio.ByteBuffer buf) {
		return new ByteBuffer(buf, false);
	}

	/** Starts at 4096 bytes: MessageQueueNative.receive refuses a smaller buffer. */
	public static ByteBuffer allocateAuto() {
		return new ByteBuffer(java.nio.ByteBuffer.allocate(4096), true);
	}

	/** Makes room for n more bytes at the position; only a growing buffer in write mode (limit = capacity) grows. */
	private void ensure(int n) {
		if (!auto || buf.remaining() >= n || buf.limit() != buf.capacity()) {
			return;
		}
		java.nio.ByteBuffer bigger = java.nio.ByteBuffer.allocate(Math.max(buf.capacity() * 2, buf.position() + n));
		int pos = buf.position();
		buf.clear();
		bigger.put(buf);
		bigger.position(pos);
		buf = bigger;
	}

	public java.nio.ByteBuffer nioBuffer() {
		return buf;
	}

	public int capacity() {
		return buf.capacity();
	}

	public boolean isDirect() {
		return buf.isDirect();
	}

	public int position() {
		return buf.position();
	}

	public ByteBuffer position(int newPosition) {
		buf.position(newPosition);
		return this;
	}

	public int limit() {
		return buf.limit();
	}

	public ByteBuffer limit(int newLimit) {
		buf.limit(newLimit);
		return this;
	}

	public ByteBuffer skip(int n) {
		ensure(n);
		buf.position(buf.position() + n);
		return this;
	}

	public boolean hasRemaining() {
		return buf.hasRemaining();
	}

	public ByteBuffer clear() {
		buf.clear();
		return this;
	}

	public ByteBuffer flip() {
		buf.flip();
		return this;
	}

	public ByteBuffer rewind() {
		buf.rewind();
		return this;
	}

	public ByteBuffer compact() {
		buf.compact();
		return this;
	}

	public byte get() {
		return buf.get();
	}

	public byte get(int index) {
		return buf.get(index);
	}

	public ByteBuffer get(byte[] dst) {
		buf.get(dst);
		return this;
	}

	public ByteBuffer get(byte[] dst, int offset, int length) {
		buf.get(dst, offset, length);
		return this;
	}

	public ByteBuffer put(byte b) {
		ensure(1);
		buf.put(b);
		return this;
	}

	public ByteBuffer put(byte[] src) {
		return put(src, 0, src.length);
	}

	public ByteBuffer put(byte[] src, int offset, int length) {
		ensure(length);
		buf.put(src, offset, length);
		return this;
	}

	/** One byte per char (ASCII). */
	public ByteBuffer put(char[] src) {
		ensure(src.length);
		for (char c : src) {
			buf.put((byte) c);
		}
		return this;
	}

	/** Copies src's remaining bytes and moves src to its limit. */
	public ByteBuffer put(ByteBuffer src) {
		return put(src.buf);
	}

	public ByteBuffer put(java.nio.ByteBuffer src) {
		ensure(src.remaining());
		buf.put(src);
		return this;
	}

	public ByteBuffer putInt(int value) {
		ensure(4);
		buf.putInt(value);
		return this;
	}

	public ByteBuffer putInt(int index, int value) {
		buf.putInt(index, value);
		return this;
	}

	/** A copy of the bytes between position and limit; the position does not move. */
	public byte[] asByteArray() {
		byte[] res = new byte[buf.remaining()];
		buf.duplicate().get(res);
		return res;
	}

	@Override
	public String toString() {
		return "ByteBuffer[pos=" + buf.position() + " lim=" + buf.limit() + " cap=" + buf.capacity() + "]";
	}
}
