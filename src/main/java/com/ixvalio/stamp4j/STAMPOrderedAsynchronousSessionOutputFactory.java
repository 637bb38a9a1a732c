/*
 * Creates one OrderedAsynchronousSessionOutput on first request and returns that same instance for
 * every session afterwards. It orders by the SequenceNumber control field and uses as many threads
 * as the JVM reports processors unless set otherwise. Double-checked locking on the volatile field
 * makes sure only one instance is created when several threads ask at once.
 */
package com.ixvalio.stamp4j;

public class STAMPOrderedAsynchronousSessionOutputFactory implements SessionOutputFactory {

    private int threadCount = Runtime.getRuntime().availableProcessors();
    private volatile SessionOutput output;

    @Override
    public SessionOutput newSessionOutput(Session session) {

        if (output == null) {
            synchronized (this) {
                if (output == null) {
                    output = new OrderedAsynchronousSessionOutput("STAMPOrderedAsynchronousSessionOutput", threadCount,
                            STAMPControlDictionary.SequenceNumber);
                }
            }
        }

        return output;
    }

    /**
     * Has an effect only before the first newSessionOutput call, since the output is created once.
     */
    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }
}
