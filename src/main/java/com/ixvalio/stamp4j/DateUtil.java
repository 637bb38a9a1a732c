package com.ixvalio.stamp4j;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Conversion helpers between {@link Date} and STAMP date strings.
 */
public class DateUtil {

	private final static String TWOZERO = "00";

	private final static char ONEZERO = '0';

	private final static String _12 = "12";

	private final static String _11 = "11";

	private final static String _10 = "10";

	private final static String _09 = "09";

	private final static String _08 = "08";

	private final static String _07 = "07";

	private final static String _06 = "06";

	private final static String _05 = "05";

	private final static String _04 = "04";

	private final static String _03 = "03";

	private final static String _02 = "02";

	private final static String _01 = "01";

	/**
	 * Holds 16 characters: the last two "SS" are hundredths of a second in the STAMP string.
	 */
	private static final String STAMP_TIMESTAMP_DATE_FORMAT = "yyyyMMddHHmmssSS";

	public static final int STAMP_DATE_FORMAT_LENGTH = STAMP_TIMESTAMP_DATE_FORMAT.length();

	private static final String DATE_FORMAT = "yyyyMMdd";

	private static SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);

	/**
	 * "SSS" is milliseconds, as SimpleDateFormat has no letter for hundredths: the last digit is
	 * cut off when formatting and a 0 is appended before parsing.
	 */
	private static SimpleDateFormat timeStampDateFormatter = new SimpleDateFormat(STAMP_TIMESTAMP_DATE_FORMAT + "S");

	/**
	 * Per-thread {@link StringBuilder}, reused between calls.
	 */
	private static final ThreadLocal<StringBuilder> builder = new ThreadLocal<StringBuilder>() {
		@Override
		protected StringBuilder initialValue() {
			// Capacity 16 + 5 = 21, so a full timestamp fits without the builder growing.
			return new StringBuilder(STAMP_DATE_FORMAT_LENGTH + 5);
		}
	};

	/**
	 * @return the per-thread {@link StringBuilder}
	 */
	private static StringBuilder getStringBuilder() {
		return builder.get();
	}

	/**
	 * Per-thread {@link Calendar}, reused between calls.
	 */
	private static final ThreadLocal<Calendar> calendar = new ThreadLocal<Calendar>() {
		@Override
		protected Calendar initialValue() {
			return Calendar.getInstance();
		}
	};

	/**
	 * When dealing with STAMP the String date MUST be a String of 16 characters conforming the following format :
	 * YYYYMMDDHHMMSSss<br>
	 * <br>
	 * be aware that this method will take a {@link Date} in parameter.
	 * 
	 * @param javaTimeZone
	 *            the time zone used to get the date fields for the String. Be carreful to have the appropriate time zone related to
	 *            Date passed in parameter.
	 * @param date
	 *            the date object to convert to stamp representation
	 * @return the timestamp String build from this date
	 */
	public static String toSTAMPString(TimeZone javaTimeZone, Date date) {
		StringBuilder sb = getStringBuilder();
		try {
			// The Calendar is reused per thread, so the time zone and time are set again on every
			// call; a value from the previous call must not leak into this one.
			Calendar cal = calendar.get();
			cal.setTimeZone(javaTimeZone);
			cal.setTime(date);
			// The year is not padded, so the result has 16 characters only for years 1000 to 9999.
			sb.append(cal.get(Calendar.YEAR));
			// Calendar months are zero-based (JANUARY is 0), so each one is mapped to its
			// two-digit STAMP month "01" to "12".
			switch (cal.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
				sb.append(_01);
				break;
			case Calendar.FEBRUARY:
				sb.append(_02);
				break;
			case Calendar.MARCH:
				sb.append(_03);
				break;
			case Calendar.APRIL:
				sb.append(_04);
				break;
			case Calendar.MAY:
				sb.append(_05);
				break;
			case Calendar.JUNE:
				sb.append(_06);
				break;
			case Calendar.JULY:
				sb.append(_07);
				break;
			case Calendar.AUGUST:
				sb.append(_08);
				break;
			case Calendar.SEPTEMBER:
				sb.append(_09);
				break;
			case Calendar.OCTOBER:
				sb.append(_10);
				break;
			case Calendar.NOVEMBER:
				sb.append(_11);
				break;
			case Calendar.DECEMBER:
				sb.append(_12);
				break;
			}

			int day = cal.get(Calendar.DATE);
			// Day, hour, minute and second are padded to two digits, e.g. 7 becomes "07".
			if (day < 10) {
				sb.append(ONEZERO);
			}
			sb.append(day);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			if (hour < 10) {
				sb.append(ONEZERO);
			}
			sb.append(hour);
			int minute = cal.get(Calendar.MINUTE);
			if (minute < 10) {
				sb.append(ONEZERO);
			}
			sb.append(minute);
			int second = cal.get(Calendar.SECOND);
			if (second < 10) {
				sb.append(ONEZERO);
			}
			sb.append(second);

			// hundredths of a second
			int mili = cal.get(Calendar.MILLISECOND);
			// Milliseconds are cut down to hundredths, not rounded: 7 ms gives "00", 45 ms gives
			// "04", 456 ms gives "45".
			if (mili < 10) {
				sb.append(TWOZERO);
			} else if (mili < 100) {
				sb.append(ONEZERO).append(String.valueOf(mili).charAt(0));
			} else {
				sb.append(String.valueOf(mili).substring(0, 2));
			}

			return sb.toString();
		} finally {
			// Empties the shared per-thread builder even when an exception is thrown, so the next
			// call on this thread starts from an empty builder.
			sb.setLength(0);
		}
	}

	/**
	 * This methode converts a String timestamp to a java.util.Date<br>
	 * <br>
	 * The timestamp String needs to be conform STAMP requirement: YYYYMMDDHHMMSSss<br>
	 * When reading from date String time zone to create Date MUST be known.
	 * 
	 * @param timeZone
	 *            the origin timeZone id of the STAMP date
	 * @param stampDate
	 *            the stamp timestamp as a String
	 * @return a date
	 * @throws ParseException
	 *             about the timestamp String
	 */
	public static Date fromSTAMP(String timeZone, String stampDate) throws ParseException {
		// Only the length is checked here; non-digit characters make Integer.parseInt throw
		// NumberFormatException rather than ParseException.
		if (stampDate.length() != STAMP_DATE_FORMAT_LENGTH) {
			throw new ParseException("Invalid length", 0);
		}
		Calendar cal = calendar.get();
		// The zone id is taken from the STAMP date's origin, so the same string gives different
		// instants for different zones.
		cal.setTimeZone(TimeZone.getTimeZone(timeZone));
		int year = Integer.parseInt(stampDate.substring(0, 4));
		int month = Integer.parseInt(stampDate.substring(4, 6));
		int day = Integer.parseInt(stampDate.substring(6, 8));
		int hour = Integer.parseInt(stampDate.substring(8, 10));
		int minute = Integer.parseInt(stampDate.substring(10, 12));
		int second = Integer.parseInt(stampDate.substring(12, 14));
		// The two hundredths digits become milliseconds, e.g. "45" becomes 450 ms.
		int milisecond = 10 * Integer.parseInt(stampDate.substring(14, 16));
		// STAMP months are 1 to 12, while Calendar expects 0 to 11.
		cal.set(year, month - 1, day, hour, minute, second);
		cal.set(Calendar.MILLISECOND, milisecond);
		return cal.getTime();
	}

	/**
	 * @param timeZone
	 *            the source time zone used to get now date
	 * @return the current time in STAMP format
	 */
	public static String nowAsSTAMP(TimeZone timeZone) {
		return toSTAMPString(timeZone, new Date());
	}

	/**
	 * Return the date (YYYYMMDD) as String.<br>
	 * <br>
	 * <b>This method is not thread safe</b>
	 * 
	 * @param date
	 *            the date you want to convert to human readable string like 20071019
	 * @return the String
	 */
	public static String getDateAsString(Date date) {
		return dateFormatter.format(date);
	}

	/**
	 * <b>This method is not thread safe</b>
	 * 
	 * @param dateAsString
	 *            must have the YYYYMMDD format
	 * @return the date
	 * @throws ParseException
	 */
	public static Date parseDate(String dateAsString) throws ParseException {
		return dateFormatter.parse(dateAsString);
	}

	/**
	 * <b>This method is not thread safe</b>
	 * 
	 * @param dateAsString
	 *            must have the YYYYMMDDHHMMSSmm format
	 * @return the date
	 * @throws ParseException
	 */
	public static Date parseTimeStamp(String dateAsString) throws ParseException {
		return timeStampDateFormatter.parse(dateAsString + ONEZERO);
	}

	/**
	 * Return the timestamp (YYYYMMDDHHMMSSmm) as String.<br>
	 * <br>
	 * <b>This method is not thread safe</b>
	 * 
	 * @param date
	 *            the date you want to convert to a timestamp string
	 * @return the String
	 */
	public static String getTimestampAsString(Date date) {
		return timeStampDateFormatter.format(date).substring(0, STAMP_DATE_FORMAT_LENGTH);
	}
}
