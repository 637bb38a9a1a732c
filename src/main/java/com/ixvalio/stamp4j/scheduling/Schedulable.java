package com.ixvalio.stamp4j.scheduling;

/**
 * This interface should be implemented in order to take part of scheduling based on a {@link ScheduleFactory} implementation
 */
public interface Schedulable {
	
	/**
	 * called when something is being {@link ScheduleFactory#schedule(ScheduleConfiguration, Schedulable) scheduled}
	 */
	void onScheduling( );
	
	/**
	 * Called when the beginning of a new session is detected
	 */
	void onScheduleStart( );
	
	/**
	 * Called when the end of the current session is detected
	 */
	void onScheduleStop( );
	
	/**
	 * called when something is being {@link ScheduleFactory#unschedule(Schedulable) unscheduled}
	 */
	void onUnscheduling( );
	
	/**
	 * returns the id of this schedule
	 * @return the id of this schedule
	 */
	String getScheduleID( );
}
