/*
 * Shows the selected person's details read-only and deletes that person on the submit click. The
 * delete calls WS_Client.DelPerson with AppointmentRegisterInfo.fPersonID through HttpProxy. The
 * reply arrives at handler under code 1. Only the exact success text tells the host activity
 * through DelectInfoListener; any other reply is shown as a hint and the fragment stays where it
 * is.
 */
package com.mh.miass.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mh.BaseFragment;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.R;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

public class DelectInfo extends BaseFragment {

	private TextView tv_name, tv_sex, tv_age, tv_id_card;
	WS_Client ws_Client = WS_Client.getInstance();
	private DelectInfoListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement DelectInfoListener; otherwise attaching fails at once with a
		// ClassCastException naming the activity.
		try {
			mListener = (DelectInfoListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement DelectInfoListener");
		}
	}

	public interface DelectInfoListener {

		public void OnDelectInfolistener();
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.delect_info, container, false);
		tv_name = (TextView) view.findViewById(R.id.delect_submit_name);
		tv_sex = (TextView) view.findViewById(R.id.delect_submit_sex);
		tv_age = (TextView) view.findViewById(R.id.delect_submit_age);
		tv_id_card = (TextView) view.findViewById(R.id.delect_submit_id_card);

		return view;
	}

	@Override
	public void initListener() {
		rootView.findViewById(R.id.bt_delect_submit_info_ok)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {
						// Nothing is read from the screen: the person deleted is whatever
						// fPersonID holds when the button is pressed.
						HttpProxy.action(handler, 1,
								new HttpProxy.IRequest<String>() {
									@Override
									public String action() {
										return WS_Client
												.getInstance()
												.DelPerson(
														AppointmentRegisterInfo.fPersonID);
									}
								});
					}
				});

	}

	@SuppressLint("HandlerLeak")
	public NetHandler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// toString is used rather than a cast, so the reply is compared as text whatever
				// its object type.
				String result = msg.obj.toString();
				if (result.equals("删除成功")) {
					mListener.OnDelectInfolistener();
				} else {
					handler.showHint(result);
				}
				break;
			}
		}
	};

	@Override
	public void initData() {
		// Fills the labels from the same static fields that AlterInfo writes after a successful
		// edit, so they show the last saved values.
		tv_name.setText(AppointmentRegisterInfo.fPersonName);
		tv_sex.setText(AppointmentRegisterInfo.fPersonSex);
		tv_age.setText(String.valueOf(AppointmentRegisterInfo.fPersonAge));
		tv_id_card.setText(AppointmentRegisterInfo.fPersonPhone);
	}

}
