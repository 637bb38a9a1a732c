package com.ixvalio.stamp4j;

/**
 * Callers must not assume a fresh instance or a shared one.
 */
public interface ControlMessageEnricherFactory {

    /**
     * Create a new {@link ControlMessageEnricher}. This can be a always the
     * same instance, or a more specific instance.
     * 
     * @return a control message enricher
     */
    ControlMessageEnricher newControlMessageEnricher();
}
