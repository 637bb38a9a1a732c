/*
 * Wraps one SimpleDateFormat so threads can share it: parse and format lock on this wrapper,
 * because SimpleDateFormat keeps mutable state between calls. The pattern sits in its own field,
 * so toPattern needs no lock.
 */
package com.ixvalio.stamp4j.scheduling;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SimpleDateFormat wrapper whose parse and format calls are synchronized
 * 
 */
public class SynchronizedDateFormat
{
  private final String pattern;

  private final SimpleDateFormat sdf;

  public SynchronizedDateFormat(String pattern)
  {
    // Day and month names then follow the JVM default locale.
    this(pattern, Locale.getDefault());
  }

  public SynchronizedDateFormat(String pattern, Locale locale)
  {
    this.pattern = pattern;
    this.sdf = new SimpleDateFormat(pattern, locale);
  }

  public synchronized Date parse(String source) throws ParseException
  {
    return sdf.parse(source);
  }

  public synchronized String format(Date source)
  {
    return sdf.format(source);
  }

  public String toPattern()
  {
    return pattern;
  }

}
