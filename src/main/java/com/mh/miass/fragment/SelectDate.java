/*
 * Shows a doctor's details and a calendar grid of bookable days, then records the day the user
 * picks. The constructor fixes today's date and the month lengths. initData requests the doctor's
 * schedule for the coming week through HttpProxy, and handler builds a CalendarAdapter from the
 * reply and puts it on the grid. A click works out the cell's year and month and asks the adapter
 * whether that day can be booked. It then either shows a toast, or stores the date and tells the
 * host through DateItemClicked.
 */
package com.mh.miass.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.calendar.CalendarAdapter;
import com.example.calendar.SpecialCalendar;
import com.mh.BaseFragment;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.MyApp;
import com.mh.miass.R;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.tool.DateUtil;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.mh.miass.tool.ToastUtil;

public class SelectDate extends BaseFragment {
	private CalendarAdapter calV = null;
	private GridView gridView = null;
	private TextView select_date_doc_name, select_date_doc_title,
			select_date_doc_hos, select_date_doc_dept,
			select_date_doc_introduce, select_date_doc_about;
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private int daysOfMonth = 0;
	private int nextDaysOfMonth = 0;
	private DateItemClicked mListener;
	/**
	 * Both stay 0 here, so every CalendarAdapter is built with 0 for both.
	 */
	private static int jumpMonth = 0;
	private static int jumpYear = 0;

	public SelectDate() {
		// The text from DateUtil.getCurrentDate is split on "-" and its first three parts are read
		// as year, month and day.
		String[] time = DateUtil.getCurrentDate().split("-");
		year_c = Integer.parseInt(time[0]);
		month_c = Integer.parseInt(time[1]);
		day_c = Integer.parseInt(time[2]);
		daysOfMonth = SpecialCalendar.getDaysOfMonth(year_c, month_c);
		// Next month's length: month_c/12 adds a year only for December, and month_c%12+1 wraps 12
		// to 1. So month 12 gives (year+1, 1) and month 5 gives (year, 6).
		nextDaysOfMonth = SpecialCalendar.getDaysOfMonth(year_c+(month_c/12), (month_c%12)+1);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (DateItemClicked) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement DateItemClicked");
		}
	}

	public interface DateItemClicked {

		public void OnDateItemClickListener();
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.select_date, container, false);
		select_date_doc_name = (TextView) view
				.findViewById(R.id.select_date_doc_name);
		select_date_doc_title = (TextView) view
				.findViewById(R.id.select_date_doc_title);
		select_date_doc_hos = (TextView) view
				.findViewById(R.id.select_date_doc_hos);
		select_date_doc_dept = (TextView) view
				.findViewById(R.id.select_date_doc_dept);
		select_date_doc_introduce = (TextView) view
				.findViewById(R.id.select_date_doc_introduce);
		select_date_doc_about = (TextView) view
				.findViewById(R.id.select_date_doc_about);
		gridView = (GridView) view.findViewById(R.id.gridview);

		return view;
	}

	@Override
	public void initListener() {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0,// The AdapterView
														// where the click has
														// happened
					View arg1,// The view within the AdapterView that was
								// clicked
					int position,// The position of the view in the adapter
					long arg3// The row id of the item that was clicked
			) {

				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();
				String scheduleYear = calV.getShowYear();
				String scheduleMonth = calV.getShowMonth();
				// The day is the part of the cell text before the first dot.
				String scheduleDay = calV.getDateByClickItem(position).split(
						"\\.")[0];
				int month = Integer.valueOf(scheduleMonth);
				int year = Integer.valueOf(scheduleYear);
				// The weekday depends only on the grid column, position % 7.
				String week = DateUtil.getDayOfWeek(position % 7);
				// Cells after endPosition-7 count as the next month, and December rolls to January
				// of the next year: 12 becomes 12%12+1 = 1 and the year goes up by one.
				if (position > (endPosition - 7)) {
					month = Integer.valueOf(scheduleMonth);
					if (month == 12) {
						year = Integer.valueOf(scheduleYear) + 1;
					}
					month = month % 12 + 1;
				}
				// Cells before startPosition-7 count as the previous month, with January rolling
				// back to December of the year before.
				if (position < (startPosition - 7)) {
					month = Integer.valueOf(scheduleMonth) - 1;
					if (month == 0) {
						year = Integer.valueOf(scheduleYear) - 1;
						month = 12;
					}
				}
				// The adapter decides whether a day can be booked. A refused day only shows a
				// toast with the computed date and leaves AppointmentRegisterInfo unchanged.
				if (!calV.canOrder(position)) {
					ToastUtil.showToast(MyApp.INSTANCE,
							String.valueOf(year) + "年"
									+ String.valueOf(month) + "月" + scheduleDay
									+ "日无法预约挂号");
				} else {
					// Stored as year, month, day and weekday; NewPersonInfo later shows this text
					// and appends AmOrPm to it.
					AppointmentRegisterInfo.Appointment_date = String
							.valueOf(year) + "年" + String.valueOf(month) + "月"
							+ scheduleDay + "日    " + week;
					mListener.OnDateItemClickListener();
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				// An empty reply leaves calV and the grid's adapter unchanged.
				if (!"".equals(result)) {
					calV = new CalendarAdapter(getActivity(), getResources(),
							jumpMonth, jumpYear, year_c, month_c,
							day_c,result);
					gridView.setAdapter(calV);
				}
				break;
			}
		}
	};

	@Override
	public void initData() {
		select_date_doc_name.setText(AppointmentRegisterInfo.doc_name);
		select_date_doc_title.setText(AppointmentRegisterInfo.doc_title);
		select_date_doc_hos.setText(AppointmentRegisterInfo.hos_name);
		select_date_doc_dept.setText(AppointmentRegisterInfo.hos_ChildDept);
		select_date_doc_introduce
				.setText(AppointmentRegisterInfo.doc_Specialty);
		select_date_doc_about.setText(AppointmentRegisterInfo.doc_introduce);
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<String>() {
			@Override
			public String action() {
				String result;
				// The window runs from today to seven days ahead, and one request covers it while
				// it stays inside this month. With day_c 28 in a 30-day month, day is 35, so days
				// 28 to 30 of this month are requested, then days 1 to 5 of the next, joined by a
				// comma.
				int day = day_c + 7;
				if (day <= daysOfMonth) {
					result = WS_Client.getInstance().GetScheduling(
							AppointmentRegisterInfo.hos_id,
							AppointmentRegisterInfo.doc_id, month_c,
							day_c, day);
				} else {
					result = WS_Client.getInstance().GetScheduling(
							AppointmentRegisterInfo.hos_id,
							AppointmentRegisterInfo.doc_id, month_c,
							day_c, daysOfMonth);
					// the rest of the week falls into the next month
					int month = (month_c%12)+1;
					// Only the month number is passed, so a request from December asks for month 1
					// with no year.
					result += ","+WS_Client.getInstance().GetScheduling(
							AppointmentRegisterInfo.hos_id,
							AppointmentRegisterInfo.doc_id, month,
							1, day-daysOfMonth);
				}
				return result;
			}
		});
	}
}
