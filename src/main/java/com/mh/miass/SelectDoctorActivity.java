/*
 * Loads the user's patients off the main thread through HttpProxy under message code 1, and the
 * NetHandler subclass fills PersonAdapter with them on the main thread. Codes 0 and -1 are left to
 * NetHandler's own hint handling. Tapping a row copies that Person's id, name, age, sex and phone
 * into the static AppointmentRegisterInfo fields that the booking shares.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.Person;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.List;

import util.EasyBaseAdapter;

/**
 * Booking's patient picker: lists the user's patients; the one tapped becomes the booking's
 * patient and the screen returns RESULT_OK.
 */
public class SelectDoctorActivity extends BaseActivity {
	private ListView listView;
	private PersonAdapter adapter;
	WS_Client ws_Client = WS_Client.getInstance();

	@SuppressLint("HandlerLeak")
	private NetHandler handler = new NetHandler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// super first, so failure (0) and hint (-1) messages still show their toasts.
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The unchecked cast holds because code 1 is only sent by the request in initData,
				// which returns List<Person>.
				adapter.setData((List<Person>) msg.obj);
				break;
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_select_doctor);
		listView = (ListView) findViewById(R.id.lv_select_person);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Person p = (Person) parent.getItemAtPosition(position);
				AppointmentRegisterInfo.fPersonID = p.fID;
				AppointmentRegisterInfo.fPersonName = p.fName;
				AppointmentRegisterInfo.fPersonAge = p.fAge;
				AppointmentRegisterInfo.fPersonSex = p.fSex;
				AppointmentRegisterInfo.fPersonPhone = p.fPhone;
				// RESULT_OK tells the starting screen a patient was chosen; backing out leaves the
				// default RESULT_CANCELED.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		initTitle(true, "选择就诊人");
		// The adapter is set before the request starts, so case 1 in the handler always finds it.
		adapter = new PersonAdapter();
		listView.setAdapter(adapter);
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<Person>>() {
			@Override
			public List<Person> action() {
				// Const.uid is the logged-in account's id.
				return ws_Client.GetPersonArray(Const.uid);
			}
		});
	}

	class PersonAdapter extends EasyBaseAdapter<Person, ViewHolder> {

		PersonAdapter() {
			// Starts with no list; the list arrives later through setData in the handler.
			super(null, R.layout.item_select_person);
		}

		@Override
		public ViewHolder initViewHolder(int position, View convertView) {
			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, Person item, ViewHolder holder) {
			holder.name.setText(item.fName);
			// For example, sex "F" and age 30 show as "F  30岁".
			holder.info.setText(item.fSex + "  " + item.fAge + "岁");
			holder.phone.setText(item.fPhone);
		}
	}

	static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {
		TextView name, info, phone;

		public ViewHolder(View rootView) {
			super(rootView);
			name = (TextView) getView(R.id.tv_select_person_name);
			info = (TextView) getView(R.id.tv_select_person_info);
			phone = (TextView) getView(R.id.tv_select_person_phone);
		}
	}
}
