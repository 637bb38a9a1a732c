/*
 * Marks a connector as the connecting, non-accepting side and wraps the inherited start and stop
 * with log lines.
 */
package com.ixvalio.stamp4j;

public abstract class Client extends Connector {

    public Client() {
        super();
        acceptor = false;
    }

    @Override
    public void start() {

        log.info("Starting Client");
        super.start();
        log.info("Client started");
    }

    @Override
    public void stop() {

        log.info("Stopping Client");
        super.stop();
        log.info("Client stopped");
    }
}
