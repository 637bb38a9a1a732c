package com.ixvalio.stamp4j.scheduling;

/**
 * Marker interface which identifies a schedule configuration.
 */
public interface ScheduleConfiguration {}
