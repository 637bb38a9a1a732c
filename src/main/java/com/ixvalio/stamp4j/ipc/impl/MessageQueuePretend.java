package com.ixvalio.stamp4j.ipc.impl;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.mq.MessageQueueListener;
import com.ixvalio.sem.SharedSemaphore;
import com.ixvalio.sm.SharedMemory;

import java.nio.ByteBuffer;

/**
 * Single-producer/single-consumer ring of length-prefixed slots in shared memory. The bank starts
 * with the write index (offset 0) and read index (offset 4); slots follow from offset 8.
 */
public class MessageQueuePretend implements MessageQueue {
	
	static final int intSizeInBytes = 4;

	static final int msgSizeInBytes = intSizeInBytes; // size of messages; an int, aka length of message frame
	/**
	 * Example: with messageSize 64, slot 2 starts at 8 + 2*64 = 136; its length int sits at 136
	 * and its payload at 140.
	 */
	static final int infoBlockSize = 2 * intSizeInBytes; // two read and write indeces
	
	private static final int wPOffset = 0;
	private static final int rPOffset = intSizeInBytes;

	private static final int readOverheadPerWriteOp = infoBlockSize;
	private static final int writeOverheadPerWriteOp = infoBlockSize;

	private static final int readOverheadPerReadOp = infoBlockSize + msgSizeInBytes;
	private static final int writeOverheadPerReadOp = msgSizeInBytes;

	private enum Side {
		READ,
		WRITE
	}
	
	public static class SideConfig {
		public SharedSemaphore mutex;
		public SharedMemory sh; // a bank of shared memory
		// a semaphore "r" limited to number of items to read
		public SharedSemaphore semR;
		// a semaphore "w" limited to number of items that can be written, so that you don't get buffer overrun
		public SharedSemaphore semW;
	}
	
	/**
	 * Per-thread 4-byte direct scratch buffer for index and length ints, so calls allocate nothing
	 * and concurrent threads never share position or limit state.
	 */
	private final static ThreadLocal<ByteBuffer> _4BytesWorkBuffer = new ThreadLocal<ByteBuffer>() {
		protected ByteBuffer initialValue() {
			return ByteBuffer.allocateDirect(intSizeInBytes);
		}
	};

	private final int messageSize;
	private final int maxMessageCount;

	private final MessageQueueFactoryPretend factory;

	private final SharedSemaphore rMutex;
 
	private final SharedMemory rSh; // a bank of shared memory
	private final SharedSemaphore rSemR; // a semaphore "r" limited to number of items to read
	private final SharedSemaphore rSemW; // a semaphore "w" limited to number of items that can be written, so that you don't get buffer overrun

	private final SharedSemaphore wMutex;
 
	private final SharedMemory wSh; // a bank of shared memory
	private final SharedSemaphore wSemR; // a semaphore "r" limited to number of items to read
	private final SharedSemaphore wSemW; // a semaphore "w" limited to number of items that can be written, so that you don't get buffer overrun

	private MessageQueueListener listener;

	public MessageQueuePretend(
			MessageQueueFactoryPretend factory,
			SideConfig rConf,
			SideConfig wConf,
			int maxMessageCount,
			int messageSize) {
		this.messageSize = messageSize;

		this.maxMessageCount = maxMessageCount;

		this.factory = factory;

		this.rMutex = rConf.mutex;
		this.rSh = rConf.sh;
		this.rSemR = rConf.semR;
		this.rSemW = rConf.semW;

		this.wMutex = wConf.mutex;
		this.wSh = wConf.sh;
		this.wSemR = wConf.semR;
		this.wSemW = wConf.semW;
	}

	@Override
	public void setListener(MessageQueueListener listener) {
		this.listener = listener;
	}

	@Override
	public void send(com.ixvalio.util.ByteBuffer buffer) throws Exception {
		int payloadInBytes = buffer.limit();

		// Waits for a free slot before taking the mutex, so no thread holds the mutex while
		// blocked on space.
		wSemW.P();

		wMutex.P();
 
		try {
			pushMessage(buffer);
 
			// Released only after the push succeeds; if pushMessage throws, no reader is woken for
			// a message that was never stored.
			wSemR.V();
		}
		finally {
			wMutex.V();
		}

		// The listener is optional and is called after the mutex is released.
		if (this.listener != null) this.listener.onMessageSent(payloadInBytes, writeOverheadPerWriteOp, readOverheadPerWriteOp);
	}

	@Override
	public int receive(com.ixvalio.util.ByteBuffer buffer) throws Exception {
 
		// Blocks until a message is stored. Taking the credit first means popMessage always finds
		// wp != rp.
		rSemR.P();
 
 		rMutex.P();
		
 		try {
 			popMessage(buffer);
		} finally {
			rMutex.V();
			// Returns the slot credit even when popMessage throws.
			rSemW.V();
		}

		// popMessage set the limit to the stored length, so this is the payload size.
		int payloadInBytes = buffer.limit();
		
		if (this.listener != null) this.listener.onMessageReceived(payloadInBytes, readOverheadPerReadOp, writeOverheadPerReadOp);

		return payloadInBytes;
	}

	@Override
	public void close() {
		this.factory.close(this);
	}

	private void pushMessage(com.ixvalio.util.ByteBuffer buffer) throws Exception {
		int wp = getWIndex(Side.WRITE);
		int rp = getRIndex(Side.WRITE);
		// One slot always stays empty so that full and empty can be told apart. With
		// maxMessageCount 8, the ring is full at rp 3, wp 2, or at rp 0, wp 7, leaving 7 usable
		// slots.
		if (wp - rp == -1 || wp - rp == maxMessageCount - 1) {
			throw new Exception("No more room");
		} else {
			int slotBaseOffset = computeMsgSlotOffset(wp);
			
			Helpers.encodeInteger(buffer.limit(), _4BytesWorkBuffer.get(), 0);
			_4BytesWorkBuffer.get().flip();
			getBankBySide(Side.WRITE).write(slotBaseOffset, _4BytesWorkBuffer.get());
			
			int msgOffset = slotBaseOffset + intSizeInBytes;
			
			getBankBySide(Side.WRITE).write(msgOffset, buffer.nioBuffer());

			// The index advances only after the length and payload are written, so a reader never
			// sees a half-written slot.
			setWIndex(Side.WRITE, (wp + 1) % maxMessageCount);
		}
	}

	private void popMessage(com.ixvalio.util.ByteBuffer buffer) throws Exception {
		int rp = getRIndex(Side.READ);
		int wp = getWIndex(Side.READ);

		// Checked only when assertions are on; rSemR is what actually guarantees a message.
		assert wp != rp;
 
		int slotBaseOffset = computeMsgSlotOffset(rp);
		 
		_4BytesWorkBuffer.get().clear();
		getBankBySide(Side.READ).read(slotBaseOffset, _4BytesWorkBuffer.get());
		int msgLen = Helpers.decodeInteger(_4BytesWorkBuffer.get(), 0);
		// The buffer is limited to the stored length before the bank read, so the read covers only
		// this message.
		buffer.limit(msgLen);
		int msgOffset = slotBaseOffset + intSizeInBytes;
		getBankBySide(Side.READ).read(msgOffset, buffer.nioBuffer());
		setRIndex(Side.READ, (rp + 1) % maxMessageCount);
	}

	private SharedMemory getBankBySide(Side side) {
		// READ uses the receiving config's bank and WRITE uses the sending config's bank, which
		// may be different banks.
		return side == Side.READ ? this.rSh : this.wSh;
	}
	
	private int getWIndex(Side side) throws Exception {
		_4BytesWorkBuffer.get().clear();
		getBankBySide(side).read(wPOffset, _4BytesWorkBuffer.get());
		
		return Helpers.decodeInteger(_4BytesWorkBuffer.get(), 0);
	}

	private void setWIndex(Side side, int pos) throws Exception {
		Helpers.encodeInteger(pos, _4BytesWorkBuffer.get(), 0);
		_4BytesWorkBuffer.get().clear();
		getBankBySide(side).write(wPOffset, _4BytesWorkBuffer.get());
	}

	private int getRIndex(Side side) throws Exception {
		_4BytesWorkBuffer.get().clear();
		getBankBySide(side).read(rPOffset, _4BytesWorkBuffer.get());

		return Helpers.decodeInteger(_4BytesWorkBuffer.get(), 0);
	}

	private void setRIndex(Side side, int pos) throws Exception {
		Helpers.encodeInteger(pos, _4BytesWorkBuffer.get(), 0);
		_4BytesWorkBuffer.get().flip();
		getBankBySide(side).write(rPOffset, _4BytesWorkBuffer.get());
	}

	private int computeMsgSlotOffset(int slot) {
		return infoBlockSize + slot * this.messageSize;
	}

	/**
	 * Zeroes both indices in both banks, which leaves each ring empty.
	 */
	public void reset() throws Exception {
		setWIndex(Side.READ, 0);
		setWIndex(Side.WRITE, 0);

		setRIndex(Side.READ, 0);
		setRIndex(Side.WRITE, 0);
	}
}
