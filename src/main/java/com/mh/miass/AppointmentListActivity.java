/*
 * Lists the current user's appointments and opens one for viewing or for cancelling, depending on
 * the int extra "Bookings". getData has HttpProxy call ws_Client.GetAppointmentArray with
 * Const.uid under request code 1, and the handler gives the list to MyAdapter. In cancel mode the
 * detail screen is started for a result, and a RESULT_OK return reloads the list.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Appointment;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.List;

import util.EasyBaseAdapter;

public class AppointmentListActivity extends BaseActivity {

	private ListView listView;
	private MyAdapter adapter;
	WS_Client ws_Client = WS_Client.getInstance();
	/**
	 * These are the two values of the "Bookings" extra. Any other value, including the -1 default,
	 * sets no title and makes item taps do nothing.
	 */
	private final int My_Bookings = 1;
	private final int cancel_Bookings = 0;
	private int action;

	@Override
	public void initView() {
		setContentView(R.layout.appointment_list_activity);
		listView = (ListView) findViewById(R.id.appointment_list_activity_list);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Appointment appointment = (Appointment) parent
						.getItemAtPosition(position);
				if (action == My_Bookings) {
					Intent intent = new Intent();
					intent.setClass(AppointmentListActivity.this,
							MyBookings.class);
					intent.putExtra("fID", appointment.fID);
					// CancelBookings reads both ids with getIntExtra, where a missing one becomes
					// -1.
					intent.putExtra("fhp_id", Integer.valueOf(appointment.fhp_id));
					startActivity(intent);
					overridePendingTransition(R.anim.default_anim_in,
							R.anim.default_anim_out);
				} else if (action == cancel_Bookings) {
					Intent intent = new Intent();
					intent.setClass(AppointmentListActivity.this,
							CancelBookings.class);
					intent.putExtra("fID", appointment.fID);
					intent.putExtra("fhp_id", Integer.valueOf(appointment.fhp_id));
					// Request code 1 is the one matched in onActivityResult to reload the list.
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.default_anim_in,
							R.anim.default_anim_out);
				}
			}
		});
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		action = intent.getIntExtra("Bookings", -1);
		if (action == My_Bookings) {
			initTitle(true, "我的预约");
		} else if (action == cancel_Bookings) {
			initTitle(true, "取消预约");
		}

		// The adapter starts with no data, so the list stays empty until the first reply arrives.
		adapter = new MyAdapter(null);
		listView.setAdapter(adapter);
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK triggers a reload. CancelBookings sets it only when the server replies
		// "操作成功".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					getData();
					break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new NetHandler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					List<Appointment> items = (List<Appointment>) (msg.obj);
					// A null list only shows a hint and leaves the current rows in place. A
					// non-null list replaces them.
					if (items == null) {
						showHint("没有您的预约信息");
					} else {
						adapter.setData(items);
					}
					break;
			}
		}

		;
	};

	// 获取我的预约信息列表
	private void getData() {
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<Appointment>>() {
			@Override
			public List<Appointment> action() {
				return ws_Client.GetAppointmentArray(Const.uid);
			}
		});
	}

	class MyAdapter extends EasyBaseAdapter<Appointment, ViewHolder> {

		public MyAdapter(List<Appointment> data) {
			super(data, R.layout.appointment_list_activity_list_item);
		}

		@Override
		public ViewHolder initViewHolder(int position, View convertView) {
			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, Appointment data, ViewHolder h) {
			// Each row shows one Appointment's patient, doctor, visit time and hospital.
			h.name.setText(data.fPatientName);
			h.doc.setText(data.fDoctorName);
			h.time.setText(data.fVisitTime);
			h.hos.setText(data.fHospitalName);
		}
	}

	static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {
		/**
		 * Field initializers run after super(rootView), so these lookups happen once the base
		 * holder has been built with the row view.
		 */
		TextView name = getView(R.id.appointment_list_activity_name);
		TextView doc = getView(R.id.appointment_list_activity_doc_name);
		TextView time = getView(R.id.appointment_list_activity_time);
		TextView hos = getView(R.id.appointment_list_activity_hos);

		public ViewHolder(View rootView) {
			super(rootView);
		}
	}
}
