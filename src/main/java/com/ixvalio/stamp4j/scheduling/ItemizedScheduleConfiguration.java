package com.ixvalio.stamp4j.scheduling;

import java.util.List;

/**
 * This class is used by the ItemizedScheduleFactory in order to do scheduling of activities based on a list
 * of {@link ScheduleItem}
 *
 */
public class ItemizedScheduleConfiguration implements ScheduleConfiguration {

	private List<ScheduleItem> scheduleItems;

	public void setScheduleItems(List<ScheduleItem> scheduleItems) {
		this.scheduleItems = scheduleItems;
	}

	public List<ScheduleItem> getScheduleItems() {
		return scheduleItems;
	}

	@Override
	public String toString( ){
		StringBuilder builder = new StringBuilder();
		// Throws if the items were never set, because the list starts null. Each item's two time
		// zones must also be non-null. Fields are appended with no separator, one line per item.
		for( ScheduleItem item : scheduleItems ){
			builder.append( "StartDay: " ).append( item.getStartDate() );
			builder.append( "EndDay: " ).append( item.getStopDate() );
			builder.append( "StartTime: " ).append( item.getTimeStart() );
			builder.append( "StopTime: " ).append( item.getTimeStop() );
			builder.append( "TimeZoneStart: " ).append( item.getTimeZoneStart().getID() );
			builder.append( "TimeZoneStop: " ).append( item.getTimeZoneStop().getID() );
			builder.append( "\n" );
		}
		return builder.toString();		

	}

}
