/*
 * Builds a MessageQueuePretend from two sides, each made of a mutex, a shared memory block, a read
 * semaphore and a write semaphore, all named from the queue name with the suffix S or C. Create
 * makes all eight objects and resets the queue. Open attaches to the same names and passes the
 * sides in the opposite order, so each side plays swapped roles at the two ends.
 */
package com.ixvalio.stamp4j.ipc.impl;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.mq.MessageQueueFactory;
import com.ixvalio.sem.SharedSemaphore;
import com.ixvalio.sem.SharedSemaphoreFactory;
import com.ixvalio.sm.SharedMemory;
import com.ixvalio.sm.SharedMemoryFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MessageQueue factory built on shared semaphores and shared memory.
 */
public class MessageQueueFactoryPretend implements MessageQueueFactory {

    private static final Logger log = LoggerFactory.getLogger(MessageQueueFactoryPretend.class);

    public MessageQueueFactoryPretend() {}

    @Override
    public MessageQueue create(String name, int maxMsg, int maxMsgSize) {

        log.info("Creating message queue [" + name + " / " + maxMsg + " / " + maxMsgSize + "]");

        // Side A.

        SharedSemaphore aMutex = SharedSemaphoreFactory.create(name + "MutexS", 1);
        // Room for maxMsg messages, each holding maxMsgSize bytes plus a size field of
        // msgSizeInBytes, plus one info block; with the defaults that is 100 times (4096 plus the
        // size field), plus the info block.
        SharedMemory aShMem = SharedMemoryFactory.create(name + "ShmemS", maxMsg * (maxMsgSize + MessageQueuePretend.msgSizeInBytes) + MessageQueuePretend.infoBlockSize);
        // The read semaphore starts at zero and the write one at maxMsg minus one, which is 99
        // with the default count.
        SharedSemaphore aSemR = SharedSemaphoreFactory.create(name + "SemSR", 0);
        SharedSemaphore aSemW = SharedSemaphoreFactory.create(name + "SemSW", maxMsg - 1);

        MessageQueuePretend.SideConfig aConfig = new MessageQueuePretend.SideConfig();
        aConfig.mutex = aMutex;
        aConfig.semR = aSemR;
        aConfig.semW = aSemW;
        aConfig.sh = aShMem;

        // Side B.

        SharedSemaphore bMutex = SharedSemaphoreFactory.create(name + "MutexC", 1);
        // Side C is built exactly like side S, under its own names.
        SharedMemory bShMem = SharedMemoryFactory.create(name + "ShmemC", maxMsg * (maxMsgSize + MessageQueuePretend.msgSizeInBytes) + MessageQueuePretend.infoBlockSize);
        SharedSemaphore bSemR = SharedSemaphoreFactory.create(name + "SemCR", 0);
        SharedSemaphore bSemW = SharedSemaphoreFactory.create(name + "SemCW", maxMsg - 1);

        MessageQueuePretend.SideConfig bConfig = new MessageQueuePretend.SideConfig();
        bConfig.mutex = bMutex;
        bConfig.semR = bSemR;
        bConfig.semW = bSemW;
        bConfig.sh = bShMem;

        // Create queue.

        MessageQueuePretend queue = new MessageQueuePretend(this, aConfig, bConfig, maxMsg, maxMsgSize);

        try {
            // A failed reset is only logged, and the queue is still returned.
            queue.reset();
        } catch (Exception e) {

            log.error("Failed to reset message queue [" + e + "]. Errors may occur when using returned queue.");
        }

        return queue;
    }

    @Override
    public MessageQueue open(String name, int maxMsg, int maxMsgSize) {

        log.info("Opening message queue [" + name + " / " + maxMsg + " / " + maxMsgSize + "]");

        // Side A.

        SharedSemaphore aMutex = SharedSemaphoreFactory.open(name + "MutexS");
        // The size comes from the same formula as in create, so both ends must use the same count
        // and size.
        SharedMemory aShMem = SharedMemoryFactory.open(name + "ShmemS", maxMsg * (maxMsgSize + MessageQueuePretend.msgSizeInBytes) + MessageQueuePretend.infoBlockSize);
        SharedSemaphore aSemR = SharedSemaphoreFactory.open(name + "SemSR");
        SharedSemaphore aSemW = SharedSemaphoreFactory.open(name + "SemSW");

        MessageQueuePretend.SideConfig aConfig = new MessageQueuePretend.SideConfig();
        aConfig.mutex = aMutex;
        aConfig.semR = aSemR;
        aConfig.semW = aSemW;
        aConfig.sh = aShMem;

        // Side B.

        SharedSemaphore bMutex = SharedSemaphoreFactory.open(name + "MutexC");
        SharedMemory bShMem = SharedMemoryFactory.open(name + "ShmemC", maxMsg * (maxMsgSize + MessageQueuePretend.msgSizeInBytes) + MessageQueuePretend.infoBlockSize);
        SharedSemaphore bSemR = SharedSemaphoreFactory.open(name + "SemCR");
        SharedSemaphore bSemW = SharedSemaphoreFactory.open(name + "SemCW");

        MessageQueuePretend.SideConfig bConfig = new MessageQueuePretend.SideConfig();
        bConfig.mutex = bMutex;
        bConfig.semR = bSemR;
        bConfig.semW = bSemW;
        bConfig.sh = bShMem;

        // Create queue with the sides swapped.

        return new MessageQueuePretend(this, bConfig, aConfig, maxMsg, maxMsgSize);
    }

    public void close(MessageQueuePretend mq) {

    }

}
