package com.zalvalix.api.security;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Builds the API login; the password changes with the day of the month.
 */
public class Credentials {

	public static String getUser() {
		return "API_USER";
	}

	/**
	 * Example: on day 5 the suffix is "157", on day 31 it is "1317".
	 */
	public static String getPwd() {
		return "API_PWD_PREFIX" + getNumber();
	}

	private static String getNumber() {
		// Day of the month framed by "1" and "7"
		return "1" + Credentials.getDay() + "7";
	}

	/**
	 * The day is read in GMT+12, so it can be one day ahead of the device's local date.
	 */
	private static int getDay() {
		// Returns day of the month from 1 to 31
		TimeZone timeZone = TimeZone.getTimeZone("GMT+12:00");
		Calendar calendar = Calendar.getInstance(timeZone);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
}
