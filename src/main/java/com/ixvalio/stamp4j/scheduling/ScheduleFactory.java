package com.ixvalio.stamp4j.scheduling;

import java.util.Date;

/**
 * A schedule factory is giving implementation for scheduling. 
 */
public interface ScheduleFactory {
	/**
	 * Schedules a {@link Schedulable} with a schedule configuration.
	 * Once the method is called the implementation will have to trigger the call to methods of the {@link Schedulable} instance according to the schedule.
	 * 
	 * @param scheduleConfiguration the configuration
	 * @param schedulable the {@link Schedulable} to be scheduled
	 */
	void schedule( ScheduleConfiguration scheduleConfiguration, Schedulable schedulable );
	
	/**
	 * unschedule is used to remove a {@link Schedulable} from its attached schedule
	 * @param schedulable the {@link Schedulable} to be unscheduled
	 */
	void unschedule(Schedulable schedulable );
	
	/**
	 * A schedule can have discontinuities which mean that the beginning of a session can be different from the
	 * end of the same session depending on further configuration (like time zone).
	 * This method will check if the two date objects belong to the same *session* that started at the first date.
	 * 
	 * @param scheduleConfiguration the configuration
	 * @param startSession a starting session date
	 * @param actualDate the date to be checked if it belongs to the session already identified
	 * @return true if actualDate belongs to the session that started at startSession
	 */
	boolean isInSameSchedule(ScheduleConfiguration scheduleConfiguration, Date startSession, Date actualDate);
	
	
	/**
	 * A schedule is considered "in session" in the period between a start of its schedule (SessionStart) and the next SessionStop
	 * @param scheduleConfiguration the schedule
	 * @param date the date to be checked
	 * @return true if date is part of a session implied by scheduleConfiguration
	 */
	boolean isInSession( ScheduleConfiguration scheduleConfiguration, Date date );
}
