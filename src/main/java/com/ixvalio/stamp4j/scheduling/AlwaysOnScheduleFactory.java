package com.ixvalio.stamp4j.scheduling;

import java.util.Date;

/**
 * This is a trivial implementation of {@link ScheduleFactory} as it schedules actions always on.
 */
public class AlwaysOnScheduleFactory implements ScheduleFactory {
	
	@Override
	public void schedule(ScheduleConfiguration configuration, Schedulable schedulable) {
		// onScheduling comes before onScheduleStart, the same order ItemizedScheduleFactory uses.
		// onScheduleStop is never called, so the session never ends.
		schedulable.onScheduling();
		schedulable.onScheduleStart();
	}

	@Override
	public void unschedule(Schedulable schedulable) {
		schedulable.onUnscheduling();
	}

	/**
	 * this always returns true
	 */
	@Override
	public boolean isInSameSchedule(ScheduleConfiguration scheduleConfiguration, Date date1, Date date2) {
		return true;
	}

	/**
	 * this always returns true
	 */
	@Override
	public boolean isInSession(ScheduleConfiguration scheduleConfiguration, Date date) {
		return true;
	}

}
