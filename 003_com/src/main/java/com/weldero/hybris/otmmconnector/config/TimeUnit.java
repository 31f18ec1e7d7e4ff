/*
 * Ties each unit to the Calendar field it adjusts, where hours uses Calendar.HOUR, the 12-hour
 * field.
 */
package com.weldero.hybris.otmmconnector.config;

import java.util.Calendar;

public enum TimeUnit {
	days(Calendar.DAY_OF_MONTH), hours(Calendar.HOUR), minutes(Calendar.MINUTE);

	private int calendarField;

	private TimeUnit(int calendarField) {
		this.calendarField = calendarField;
	}

	public int getCalendarField() {
		return calendarField;
	}
}
