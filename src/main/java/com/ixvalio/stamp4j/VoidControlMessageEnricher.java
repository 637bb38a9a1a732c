package com.ixvalio.stamp4j;

/**
 * Enricher that leaves control messages unchanged
 */
public class VoidControlMessageEnricher implements ControlMessageEnricher
{
    /**
     * No-op, so control messages go out exactly as built.
     */
    @Override
    public void enrich(Session session, Msg msg)
    {
    }
}
