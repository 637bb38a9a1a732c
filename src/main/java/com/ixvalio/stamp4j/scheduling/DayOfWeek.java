/*
 * Maps each day to its java.util.Calendar code and three-letter abbreviation, with lookups from
 * either one and a helper that picks the day a session ends.
 */
package com.ixvalio.stamp4j.scheduling;

import java.util.Calendar;

public enum DayOfWeek {
	Sunday(	Calendar.SUNDAY,	"Sun"),
	Monday(	Calendar.MONDAY,	"Mon"),
	Tuesday(Calendar.TUESDAY,	"Tue"),
	Wednesday(Calendar.WEDNESDAY,"Wed"),
	Thursday(Calendar.THURSDAY,	"Thu"),
	Friday(	Calendar.FRIDAY,	"Fri"),
	Saturday(Calendar.SATURDAY,	"Sat");
	
	final int calendarCode;
	final String tri;
	DayOfWeek(int calendarCode, String tri) {
		this.calendarCode = calendarCode;
		this.tri = tri;
	}
	public int getCalendarCode(){
		return calendarCode;
	}
	public String getTri(){
		return tri;
	}
	public static DayOfWeek fromValue(int value){
		for(DayOfWeek d : values()){
			if(d.getCalendarCode() == value)
				return d;
		}
		
		// A value that matches no Calendar day code gives null, not an exception.
		return null;
	}
	public static DayOfWeek fromTri(String value){
		for(DayOfWeek d : values()){
			// The input is trimmed and case is ignored, so " mon" matches Monday; a null value
			// throws NullPointerException.
			if(d.getTri().compareToIgnoreCase(value.trim()) == 0)
				return d;
		}
		
		return null;
	}
	
	public static DayOfWeek endDay(DayOfWeek currentDay, boolean sameDay) {
		if (sameDay)
			return currentDay;
		else {
			// Without sameDay, the result is the next day in declaration order, wrapping round:
			// Saturday has ordinal 6, so (6+1) % 7 = 0 gives Sunday.
			int nextIndex = (currentDay.ordinal()+1) % DayOfWeek.values().length;
			return DayOfWeek.values()[nextIndex];
		}
	}
}
