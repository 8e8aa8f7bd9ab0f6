/*
 * Gregorian month lengths: getDaysOfMonth asks isLeapYear whether February has 28 or 29 days.
 */
package com.example.calendar;

public class SpecialCalendar {

	public static boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** Days in the month (1-12) of the year. */
	public static int getDaysOfMonth(int year, int month) {
		switch (month) {
		case 2:
			return isLeapYear(year) ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			// Any other value, an out-of-range month included, gives 31.
			return 31;
		}
	}
}
