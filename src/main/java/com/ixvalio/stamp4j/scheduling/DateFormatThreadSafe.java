/*
 * Gives each thread its own SimpleDateFormat, built lazily from one pattern and locale on that
 * thread's first get(), so parse and format can be called from many threads without sharing a
 * formatter.
 */
package com.ixvalio.stamp4j.scheduling;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatThreadSafe extends ThreadLocal<DateFormat> {
	
	private final String pattern;
	private final Locale locale;
	
	
	public DateFormatThreadSafe(String pattern) {
		// The default locale is read once, here at construction, and not when each thread's
		// formatter is created.
		this(pattern, Locale.getDefault());
	}
	
	public DateFormatThreadSafe(String pattern, Locale locale) {
		this.pattern = pattern;
		this.locale = locale;
	}

	@Override
	protected DateFormat initialValue() {
		return new SimpleDateFormat(this.pattern, this.locale);
	}


	public Date parse(String source) throws ParseException {
		return get().parse(source);
	}

	public String format(Date source) {
		return get().format(source);
	}

	public String toPattern() {
		return pattern;
	}
}
