/*
 * The constructor does all the work: it walks a Calendar from the grid's first Sunday and writes
 * each cell's text and orderable flag into two parallel 49-slot arrays. getView only reads those
 * arrays and splits a day cell's text back into the day and the hint. The getters hand the same
 * data and the month's bounds to the screen that shows the grid.
 */
package com.example.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Month grid: 7 week-day header cells (Sunday first), then 42 day cells from the Sunday before
 * the shown month's first day. A cell's text is "day.hint"; the schedule holds one entry a day
 * from today on (places left, 0 = none), and a day up to seven days on with places left can be
 * ordered.
 */
public class CalendarAdapter extends BaseAdapter {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	/**
	 * Largest offset from today, in days, that gets a hint; today is offset 0, so eight days
	 * qualify.
	 */
	private static final int DAYS_AHEAD = 7;

	private final Context context;
	private final Resources res;
	private final int showYear, showMonth, dayOfWeek, daysOfMonth;
	private final String[] dayNumber = new String[49];
	private final boolean[] orderable = new boolean[49];

	public CalendarAdapter(Context context, Resources res, int jumpMonth, int jumpYear,
			int year_c, int month_c, int day_c, String schedule) {
		this.context = context;
		this.res = res;
		// Counts months from year 0 so that any jump, negative ones too, carries into the year:
		// month 11 with jumpMonth 3 gives Y*12+13, which is year Y+1, month 2.
		int months = (year_c + jumpYear) * 12 + month_c - 1 + jumpMonth;
		showYear = months / 12;
		showMonth = months % 12 + 1;
		daysOfMonth = SpecialCalendar.getDaysOfMonth(showYear, showMonth);
		Calendar first = Calendar.getInstance();
		// clear() zeroes the time fields, so both calendars sit at midnight and their difference
		// is a whole number of days.
		first.clear();
		first.set(showYear, showMonth - 1, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so this is how many leading cells come from the
		// month before.
		dayOfWeek = first.get(Calendar.DAY_OF_WEEK) - 1;
		Calendar today = Calendar.getInstance();
		today.clear();
		today.set(year_c, month_c - 1, day_c);
		String[] places = schedule.split(",");

		System.arraycopy(WEEK, 0, dayNumber, 0, 7);
		Calendar cell = (Calendar) first.clone();
		cell.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
		for (int p = 7; p < 49; p++) {
			// Rounding absorbs a daylight-saving hour, so a 23- or 25-hour day still counts as one
			// day.
			long offset = Math.round((cell.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
			int left = 0;
			// A day gets places only when it is 0 to DAYS_AHEAD days on and the schedule has an
			// entry for it; an entry that doesn't parse counts as 0.
			if (offset >= 0 && offset <= DAYS_AHEAD && offset < places.length) {
				try {
					left = Integer.parseInt(places[(int) offset].trim());
				} catch (NumberFormatException e) {
					left = 0;
				}
			}
			orderable[p] = left > 0;
			String hint = "";
			// Inside the window a day without places is marked "满"; days outside the window get an
			// empty hint.
			if (offset >= 0 && offset <= DAYS_AHEAD) {
				hint = left > 0 ? "余" + left : "满";
			}
			// For example, offset 3 with schedule "5,0,2,4" gives "18.余4" on the 18th, and a past
			// day gives "17.".
			dayNumber[p] = cell.get(Calendar.DAY_OF_MONTH) + "." + hint;
			cell.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return dayNumber[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position >= 7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = (int) (6 * res.getDisplayMetrics().density);
			tv.setPadding(0, pad, 0, pad);
			tv.setGravity(Gravity.CENTER);
		}
		// Reset first, because a recycled view may still carry the orderable background.
		tv.setBackgroundColor(Color.TRANSPARENT);
		if (position < 7) {
			tv.setText(dayNumber[position]);
			tv.setTextColor(Color.parseColor("#666666"));
			return tv;
		}
		// Limit -1 keeps the empty hint after the dot, so "17." splits into two parts and parts[1]
		// exists.
		String[] parts = dayNumber[position].split("\\.", -1);
		tv.setText(parts[1].length() == 0 ? parts[0] : parts[0] + "\n" + parts[1]);
		boolean inMonth = position >= getStartPositon() - 7 && position <= getEndPosition() - 7;
		if (orderable[position]) {
			tv.setBackgroundColor(Color.parseColor("#2bb6a3"));
			tv.setTextColor(Color.WHITE);
		} else {
			tv.setTextColor(Color.parseColor(inMonth ? "#333333" : "#bbbbbb"));
		}
		return tv;
	}

	/** Position of the shown month's first day, plus 7. */
	public int getStartPositon() {
		return dayOfWeek + 14;
	}

	/** Position of the shown month's last day, plus 7. */
	public int getEndPosition() {
		return dayOfWeek + daysOfMonth + 13;
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	public String getDateByClickItem(int position) {
		return dayNumber[position];
	}

	public boolean canOrder(int position) {
		return orderable[position];
	}
}
