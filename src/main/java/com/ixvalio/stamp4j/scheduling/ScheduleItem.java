package com.ixvalio.stamp4j.scheduling;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Represents a weekly interval that can be scheduled. Start and stop are given as a day of the week
 * and a time ("E - HH:mm:ss"), each one in its own time zone. Internally each bound is converted to
 * a Calendar, and the interval is shifted by whole weeks until it can be compared with a Date.
 * 
 * If the start falls after the stop, the stop is moved to the following week (ensureIntervalConsistency),
 * so that the interval always starts before it stops.
 * 
 * This class is able to handle times in different timezones (meaning that if a process must be
 * running on tuesday morning from 10 to 12 in New-York at 8 to 10 in Los-Angeles this can be
 * programmed)
 * 
 */
public class ScheduleItem implements InitializingBean, Serializable
{
  private static final Logger log = LoggerFactory.getLogger(ScheduleItem.class);

  /**
   * Only these fields are carried over from the parsed value. Year, month and week come from the
   * current time in the target zone, so each bound lands in a week near now.
   */
  private static final int[] fieldsToCopy = new int[] {
    Calendar.DAY_OF_WEEK, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

  private String sTimeStart;

  private String sTimeStop;

  private TimeZone timeZoneStart = null;

  private TimeZone timeZoneStop = null;

  /**
   * Shared by every instance; its parse and format calls are synchronized.
   */
  private static final SynchronizedDateFormat sdf = new SynchronizedDateFormat("E - HH:mm:ss", Locale.ENGLISH);

  /**
   * Start date under string format "E - HH:mm:ss"
   * 
   * @param time
   */
  public void setTimeStart(String time)
  {
    sTimeStart = time;
  }

  public void setTimeZoneStart(TimeZone timeZoneStart)
  {
    this.timeZoneStart = timeZoneStart;
  }

  public boolean isSetTimeZoneStart()
  {
    if (timeZoneStart != null)
    {
      return true;
    }
    return false;
  }

  public TimeZone getTimeZoneStart()
  {
    if (isSetTimeZoneStart())
    {
      return timeZoneStart;
    }
    // A null zone falls back to the JVM default at each call, so the bound follows any later
    // change of the default.
    return TimeZone.getDefault();
  }

  public String getTimeStart()
  {
    return sTimeStart;
  }

  /**
   * Start date represented as a calendar
   * 
   * @return
   */
  private Calendar getCalendarStartDate()
  {
    return getCalendarDate(getTimeStart(), getTimeZoneStart());
  }

  /**
   * Stop date under string format "E - HH:mm:ss"
   * 
   * @param time
   */
  public void setTimeStop(String time)
  {
    sTimeStop = time;
  }

  public void setTimeZoneStop(TimeZone timeZoneStop)
  {
    this.timeZoneStop = timeZoneStop;
  }

  public boolean isSetTimeZoneStop()
  {
    if (timeZoneStop != null)
    {
      return true;
    }
    return false;
  }

  public TimeZone getTimeZoneStop()
  {
    if (isSetTimeZoneStop())
    {
      return timeZoneStop;
    }
    return TimeZone.getDefault();
  }

  public String getTimeStop()
  {
    return sTimeStop;
  }

  /**
   * Stop date represented as a calendar
   * 
   * @return
   */
  private Calendar getCalendarStopDate()
  {
    return getCalendarDate(getTimeStop(), getTimeZoneStop());
  }

  /**
   * Convenient method to get the effective time of the stop date
   * 
   * @return
   */
  public Date getStopDate()
  {
    return getCalendarDate(getTimeStop(), getTimeZoneStop()).getTime();
  }

  /**
   * Convenient method to get the effective time of the start date
   * 
   * @return
   */
  public Date getStartDate()
  {
    return getCalendarDate(getTimeStart(), getTimeZoneStart()).getTime();
  }

  /**
   * Validate that start and stop are set and can be parsed
   * 
   * @throws Exception
   */
  public void afterPropertiesSet() throws Exception
  {
    // Both bounds are required, and an empty string is rejected just like null.
    if (sTimeStart == null || sTimeStart.isEmpty())
    {
      throw new Exception("Time Start is mandatory");
    }
    if (sTimeStop == null || sTimeStop.isEmpty())
    {
      throw new Exception("Time Stop is mandatory");
    }

    // These are parsed only so that a malformed value throws ParseException at bean
    // initialization. The results are discarded.
    sdf.parse(sTimeStart);
    sdf.parse(sTimeStop);

    if (log.isDebugEnabled())
    {
      log.debug("Start : " + sTimeStart);
      log.debug("End : " + sTimeStop);
    }
  }

  /**
   * Generate a calendar from a string. This generated calendar will only have set the day of the
   * week, hours, minutes, seconds and milliseconds. Returns null if the string cannot be parsed.
   * 
   * @param sDate
   * @return
   */
  public synchronized static Calendar getCalendarDate(String sDate, TimeZone tz)
  {
    try
    {
      // The parse and this read-back both use the default zone, so the wall-clock fields typed in
      // the string survive. For example, "Tue - 10:00:00" becomes Tuesday 10:00:00 in tz.
      Calendar no_tz = Calendar.getInstance();
      Calendar date = Calendar.getInstance(tz);
      no_tz.setTime(sdf.parse(sDate));

      // Only keeping weekday (sunday to saturday), hours, minutes, seconds and ms
      for (int f : fieldsToCopy)
      {
        date.set(f, no_tz.get(f));
      }

      date.set(Calendar.MILLISECOND, 0);

      return date;

    }
    catch (ParseException e)
    {
      log.error("Cannot parse \"" + sDate + "\" wanted " + sdf.toPattern(), e);

      // Callers receive null rather than an exception for an unparsable string.
      return null;
    }
  }

  /**
   * Ensure that the start is not after the end. If it is, the end is moved to the following week,
   * keeping its hour.
   * 
   * @param cStart
   * @param cEnd
   */
  public static void ensureIntervalConsistency(Calendar cStart, Calendar cEnd)
  {
    // This applies only when start is strictly after end. For example, start Fri 18:00 and stop
    // Mon 08:00 of the same week move the stop to the next Monday. Equal bounds are left as they
    // are and give an empty interval.
    if (cStart.after(cEnd))
    {
      int nHour = cEnd.get(Calendar.HOUR);
      cEnd.add(Calendar.DATE, 7); // 7 days in a week, go to next week
      cEnd.set(Calendar.HOUR, nHour);
    }
  }

  /**
   * Validate that a date is between start (inclusive) and end (exclusive) date. Milliseconds of the
   * date are ignored.
   * 
   * @param date
   * @return
   */
  public boolean isInto(Date date)
  {
    Calendar c1 = getCalendarStartDate();
    // The default zone here does not matter, because compareTo compares instants and not
    // wall-clock fields.
    Calendar c2 = Calendar.getInstance();

    c2.setTime(date);
    // Dropping milliseconds makes 10:00:00.999 compare equal to 10:00:00.
    c2.set(Calendar.MILLISECOND, 0);

    Calendar c3 = getCalendarStopDate();
    if (log.isDebugEnabled())
    {
      log.debug("before");
      log.debug("C1 " + c1.getTime());
      log.debug("C2 " + c2.getTime());
      log.debug("C3 " + c3.getTime());
    }

    // Ensure that the interval starts before it ends
    ensureIntervalConsistency(c1, c3);

    if (log.isDebugEnabled())
    {
      log.debug("after");
      log.debug("C1 " + c1.getTime());
      log.debug("C2 " + c2.getTime());
      log.debug("C3 " + c3.getTime());
    }

    // The start is inclusive and the stop is exclusive.
    if (c2.compareTo(c1) >= 0 && c2.compareTo(c3) < 0)
    {
      // Weekly match, between C1 and C3
      return true;
    }

    // The date lies before this week's start, so both bounds move back one week at a time until
    // start <= date. Only the stop then remains to be checked.
    if (c2.compareTo(c1) < 0)
    {
      // Let's try to match with previous week until we are in the upper bound
      // Note: steps back one week per iteration
      while (c2.compareTo(c1) < 0)
      {
        c1.add(Calendar.DATE, -7);
        c3.add(Calendar.DATE, -7);

        if (log.isDebugEnabled())
        {
          log.debug("updated");
          log.debug("C1 " + c1.getTime());
          log.debug("C3 " + c3.getTime());
        }
      }

      if (log.isDebugEnabled())
      {
        log.debug("testing");
        log.debug("C1 " + c1.getTime());
        log.debug("C2 " + c2.getTime());
        log.debug("C3 " + c3.getTime());
      }

      if (c2.compareTo(c3) < 0)
      {
        // Inside the period
        return true;
      }
      return false;
    }

    // Need to come back to check if we are bellow date when dates have been
    // switched
    else if (c2.compareTo(c3) > 0)
    {
      // Let's try to match with the next week until time is in the bounds
      while (c2.compareTo(c3) >= 0)
      {
        // Both bounds move forward one week at a time until date < stop. Only the start then
        // remains to be checked.
        c1.add(Calendar.DATE, 7);
        c3.add(Calendar.DATE, 7);
      }

      if (log.isDebugEnabled())
      {
        log.debug("testing");
        log.debug("C1 " + c1.getTime());
        log.debug("C2 " + c2.getTime());
        log.debug("C3 " + c3.getTime());
      }
      if (c2.compareTo(c1) >= 0)
      {
        // Inside the period
        return true;
      }
      return false;
    }
    else
    {
      // This is reached only when the date equals the stop exactly, which keeps the stop
      // exclusive.
      return false;
    }
  }

  @Override
  public String toString()
  {
    // The "[" at both ends marks a half-open interval. The times are formatted in sdf's default
    // zone, not in the bounds' own zones.
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    sb.append(sdf.format(getCalendarStartDate().getTime()));
    sb.append(",");
    sb.append(sdf.format(getCalendarStopDate().getTime()));
    sb.append("[");

    return sb.toString();
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // This uses the raw fields, so a null zone and an explicit default zone make items unequal
    // even though they schedule the same times.
    result = prime * result + ( (sTimeStart == null) ? 0 : sTimeStart.hashCode());
    result = prime * result + ( (sTimeStop == null) ? 0 : sTimeStop.hashCode());
    result = prime * result + ( (timeZoneStart == null) ? 0 : timeZoneStart.hashCode());
    result = prime * result + ( (timeZoneStop == null) ? 0 : timeZoneStop.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    ScheduleItem other = (ScheduleItem) obj;
    if (sTimeStart == null)
    {
      if (other.sTimeStart != null)
      {
        return false;
      }
    }
    else if (!sTimeStart.equals(other.sTimeStart))
    {
      return false;
    }
    if (sTimeStop == null)
    {
      if (other.sTimeStop != null)
      {
        return false;
      }
    }
    else if (!sTimeStop.equals(other.sTimeStop))
    {
      return false;
    }
    if (timeZoneStart == null)
    {
      if (other.timeZoneStart != null)
      {
        return false;
      }
    }
    else if (!timeZoneStart.equals(other.timeZoneStart))
    {
      return false;
    }
    if (timeZoneStop == null)
    {
      if (other.timeZoneStop != null)
      {
        return false;
      }
    }
    else if (!timeZoneStop.equals(other.timeZoneStop))
    {
      return false;
    }
    return true;
  }

}
