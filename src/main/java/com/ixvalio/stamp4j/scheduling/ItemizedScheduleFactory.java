/*
 * Keeps one registered Schedulable per schedule id and drives its lifecycle from an
 * ItemizedScheduleConfiguration. schedule registers it, fires onScheduling, fires onScheduleStart
 * at once if the current time falls inside one of the items, and then hands the items to the
 * Scheduler, which fires the later starts and stops. unschedule undoes the registration. Session
 * checks find the first item whose isInto accepts the date.
 */
package com.ixvalio.stamp4j.scheduling;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Provides a basic implementation of {@link ScheduleFactory} backing the scheduling logic by a {@link Scheduler}.
 * This factory works with an {@link ItemizedScheduleConfiguration} which requires manual configuration but 
 * allows to schedule complex schedule in different time-zones.
 */
public class ItemizedScheduleFactory implements ScheduleFactory, InitializingBean {

	protected static final Logger log = LoggerFactory.getLogger(ItemizedScheduleFactory.class);

	private Scheduler scheduler;

	/**
	 * Keyed by getScheduleID. It guards against scheduling the same id twice and supplies the
	 * registered instance on unschedule.
	 */
	private final ConcurrentMap<Object, Schedulable> schedulesById = new ConcurrentHashMap<Object, Schedulable>( );

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		if( scheduler == null )
			throw new Exception( "A scheduler is needed" );
	}

	@Override
	public void schedule(ScheduleConfiguration scheduleConfiguration, Schedulable schedulable) {
		log.info( "Scheduling " + schedulable.getScheduleID() );
		if( scheduleConfiguration instanceof ItemizedScheduleConfiguration ){
			// putIfAbsent checks for a duplicate and registers in one atomic step; a duplicate is
			// only logged, with no callbacks and no Scheduler call.
			Schedulable presentValue = schedulesById.putIfAbsent(schedulable.getScheduleID(), schedulable);
			if( presentValue != null )
				log.error( "A schedulable with the same id " + schedulable.getScheduleID() + " is already scheduled", new Exception("DEBUG STACK") );
			else {
				List<ScheduleItem> scheduleItems = ((ItemizedScheduleConfiguration) scheduleConfiguration ).getScheduleItems( );
				schedulable.onScheduling();
				// This covers a schedulable registered mid-session, which would otherwise wait for
				// the Scheduler's next start.
				if( isInSession(scheduleItems, new Date()) ) 
					schedulable.onScheduleStart();

				scheduler.schedule(schedulable, scheduleItems );
			}
		} else {
			// Nothing is registered here, so a later unschedule for this id only logs a warning.
			log.error( "The schedule configuration " + schedulable.getScheduleID( ) + " is not an instance of ItemizedScheduleConfiguration : " + scheduleConfiguration, new Exception("DEBUG STACK") );
		}

	}
	
	boolean isInSession( List<ScheduleItem> scheduleItems, Date date){
		if( getScheduleItem(scheduleItems, date) != null )
			return true;

		return false;
	}

	@Override
	public boolean isInSession( ScheduleConfiguration scheduleConfiguration, Date date) {
		if( getScheduleItem(((ItemizedScheduleConfiguration)scheduleConfiguration).getScheduleItems(), date) != null )
			return true;

		return false;
	}
	
	ScheduleItem getScheduleItem( List<ScheduleItem> scheduleItems, Date date){
		// List order decides: the first matching item is returned, and an empty list gives null,
		// meaning not in session.
		for( ScheduleItem item : scheduleItems ){
			if( item.isInto(date) ){
				return item;
			}
		}

		return null;
	}

	@Override
	public void unschedule(Schedulable schedulable) {
		log.info( "Unscheduling " + schedulable.getScheduleID() );
		// The stored instance, not the argument, receives onUnscheduling and is passed to the
		// scheduler.
		Schedulable presentValue = schedulesById.remove(schedulable.getScheduleID());
		if( presentValue == null )
			log.warn( "Schedulable could not be unscheduled as it was not scheduled " + schedulable.getScheduleID( ) );
		else {
			presentValue.onUnscheduling( );
			scheduler.unschedule(presentValue);
		}
	}

	@Override
	public boolean isInSameSchedule(ScheduleConfiguration scheduleConfiguration, Date date1, Date date2) {
		if(log.isDebugEnabled())
			log.debug("Check if " + date2 + " belongs to the session that started at " + date1 );

		if( scheduleConfiguration instanceof ItemizedScheduleConfiguration ){
			List<ScheduleItem> scheduleItems =((ItemizedScheduleConfiguration) scheduleConfiguration).getScheduleItems(); 
			ScheduleItem item1 = getScheduleItem(scheduleItems, date1);
			// False when date1 is in no item; otherwise true only when the first item matching
			// date2 equals the one matching date1, so a date2 outside every item gives null and
			// false.
			if( item1 != null ){
				//check known schedule
				return item1.equals( getScheduleItem(scheduleItems, date2) );
			}
		} else {
			log.error( "The schedule configuration is not an instance of ItemizedScheduleConfiguration : " + scheduleConfiguration, new Exception("DEBUG STACK") );
		}

		return false;
	}
}
