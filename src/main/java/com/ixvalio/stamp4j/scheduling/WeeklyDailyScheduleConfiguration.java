/*
 * Turns sign-on and sign-off settings into the ScheduleItem windows returned by getScheduleItems.
 * When both days are set, it builds one weekly window. Otherwise it builds one window per weekday
 * from the two times alone, using endDay to move the stop to the next day when the sign-off time
 * is not after the sign-on time. Both bounds of every window use the same timeZone field.
 */
package com.ixvalio.stamp4j.scheduling;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeeklyDailyScheduleConfiguration extends ItemizedScheduleConfiguration
{

  public enum DayOfWeek
  {
    /**
     * The three-letter codes are the English abbreviations that ScheduleItem's "E - HH:mm:ss"
     * pattern reads, since it parses with Locale.ENGLISH.
     */
    Sunday(Calendar.SUNDAY, "Sun"), Monday(Calendar.MONDAY, "Mon"), Tuesday(Calendar.TUESDAY, "Tue"),
    Wednesday(Calendar.WEDNESDAY, "Wed"), Thursday(Calendar.THURSDAY, "Thu"), Friday(Calendar.FRIDAY, "Fri"),
    Saturday(Calendar.SATURDAY, "Sat");

    final int calendarCode;

    final String tri;

    DayOfWeek(int calendarCode, String tri)
    {
      this.calendarCode = calendarCode;
      this.tri = tri;
    }

    /**
     * Returns the corresponding code in Calendar of this day
     * 
     * @return
     */
    public int getCalendarCode()
    {
      return calendarCode;
    }

    /**
     * Return the 3 letter code
     * 
     * @return
     */
    public String getTri()
    {
      return tri;
    }

    /**
     * A linear search over the seven constants that returns null for any value that is not a
     * Calendar day code, such as 0 or 8.
     */
    public static DayOfWeek fromValue(int value)
    {
      for (DayOfWeek d : DayOfWeek.values())
      {
        if (d.getCalendarCode() == value)
        {
          return d;
        }
      }
      return null;
    }
  }

  private static final Logger log = LoggerFactory.getLogger(WeeklyDailyScheduleConfiguration.class);

  private DayOfWeek signOnDay;

  private String signOnTime;

  private DayOfWeek signOffDay;

  private String signOffTime;

  /**
   * Read when getScheduleItems runs, not when the object is built, so a later setTimezone call
   * still applies.
   */
  private TimeZone timeZone = TimeZone.getDefault();

  public WeeklyDailyScheduleConfiguration()
  {

  }

  public WeeklyDailyScheduleConfiguration(DayOfWeek signOnDay, String signOnTime, DayOfWeek signOffDay,
      String signOffTime)
  {
    this.signOnDay = signOnDay;
    this.signOnTime = signOnTime;
    this.signOffDay = signOffDay;
    this.signOffTime = signOffTime;

  }

  public WeeklyDailyScheduleConfiguration(DayOfWeek signOnDay, String signOnTime, DayOfWeek signOffDay,
      String signOffTime, TimeZone timeZone)
  {
    this(signOnDay, signOnTime, signOffDay, signOffTime);

    this.timeZone = timeZone;
  }

  /**
   * At which day we sign-on
   */
  public void setSignOnDay(DayOfWeek startDay)
  {
    this.signOnDay = startDay;
  }

  /**
   * At which time we sign-on
   */
  public void setSignOnTime(String signOnTime)
  {
    this.signOnTime = signOnTime;
  }

  /**
   * At which day Sign off happens
   */
  public void setSignOffDay(DayOfWeek endDay)
  {
    this.signOffDay = endDay;
  }

  /**
   * At which time we sign-off
   * */
  public void setSignOffTime(String signOffTime)
  {
    this.signOffTime = signOffTime;
  }

  public void setTimezone(TimeZone timeZone)
  {
    this.timeZone = timeZone;
  }

  @Override
  public List<ScheduleItem> getScheduleItems()
  {
    List<ScheduleItem> lstItems = new ArrayList<ScheduleItem>();
    // Used only in debug messages.
    String timeZoneAsString = timeZone.getDisplayName();

    // Programmed on a weekly basis
    if (signOnDay != null && signOffDay != null)
    {
      if (log.isDebugEnabled())
      {
        log.debug("Schedule is weekly, " + signOnDay + "-" + signOnTime + "-" + timeZoneAsString + " - " + signOffDay
            + "-" + signOffTime + "-" + timeZoneAsString);
      }

      ScheduleItem ssi = new ScheduleItem();
      // Produces strings such as "Tue - 10:00:00". The time is passed on unchecked here, so a bad
      // value only surfaces when ScheduleItem parses it.
      ssi.setTimeStart(signOnDay.getTri() + " - " + signOnTime);
      ssi.setTimeZoneStart(timeZone);
      ssi.setTimeStop(signOffDay.getTri() + " - " + signOffTime);
      ssi.setTimeZoneStop(timeZone);

      if (log.isDebugEnabled())
      {
        log.debug("Detailled schedule " + ssi);
      }

      lstItems.add(ssi);
    }
    else
    {
      // Do on a daily basis
      try
      {
        if (log.isDebugEnabled())
        {
          log.debug("Schedule is daily, " + signOnTime + "-" + timeZoneAsString + " - " + signOffTime + "-"
              + timeZoneAsString);
        }
        // Both times are parsed with the same formatter, so comparing the two Dates compares only
        // the times of day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date dstart = sdf.parse(signOnTime);
        Date dend = sdf.parse(signOffTime);

        // False when the times are equal or sign-off is earlier. For example, 22:00:00 to 06:00:00
        // puts each stop on the following day, and equal times give a 24-hour window.
        boolean canBeSameDay = dstart.before(dend);

        // Runs Sunday through Saturday in declaration order, giving seven items.
        for (DayOfWeek day : DayOfWeek.values())
        {
          ScheduleItem ssi = new ScheduleItem();
          ssi.setTimeStart(day.getTri() + " - " + signOnTime);
          ssi.setTimeZoneStart(timeZone);
          ssi.setTimeStop(endDay(day, canBeSameDay).getTri() + " - " + signOffTime);
          ssi.setTimeZoneStop(timeZone);
          if (log.isDebugEnabled())
          {
            log.debug("Detailled schedule " + ssi);
          }

          lstItems.add(ssi);
        }
      }
      catch (ParseException e)
      {
        // The exception comes before any item is added, so the list returned is empty.
        log.error("Time value is not good", e);
      }
    }

    return lstItems;
  }

  @Override
  public String toString()
  {
    return "WeeklyDailyScheduleConfiguration [signOnDay=" + signOnDay + ", signOnTime=" + signOnTime + ", signOffDay="
        + signOffDay + ", signOffTime=" + signOffTime + ", timeZone=" + timeZone + "]";
  }

  /**
   * Computes which sign off day should be used on a daily basis: the same day when sign off comes
   * after sign on, otherwise the next day of the week
   * 
   * @param currentDay
   * @param sameDay
   * @return
   */
  private static DayOfWeek endDay(DayOfWeek currentDay, boolean sameDay)
  {
    if (sameDay == true)
    {
      return currentDay;
    }
    // Wraps around the week: Saturday has ordinal 6, and (6 + 1) % 7 = 0 gives Sunday. This relies
    // on the constants being declared in week order.
    int nextIndex = (currentDay.ordinal() + 1) % DayOfWeek.values().length;
    return DayOfWeek.values()[nextIndex];
  }
}
