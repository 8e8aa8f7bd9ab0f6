/*
 * Edits an existing person's details. The form is filled from the static fields of
 * AppointmentRegisterInfo and checked when the submit button is clicked. The values then go
 * through HttpProxy to WS_Client.EditPerson together with fPersonID. The reply comes back to
 * handler under code 1: on the success text the typed values are copied back into the static
 * fields, and in both outcomes the host activity is told through AlterInfolistener.
 */
package com.mh.miass.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mh.BaseFragment;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.R;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.MyUtil;
import com.mh.miass.tool.NetHandler;

import widget.ClearEditText;

public class AlterInfo extends BaseFragment {

	private ClearEditText tv_name, tv_id_card, tv_age, tv_sex;
	private AlterInfolistener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting here makes a host that does not implement AlterInfolistener fail as soon as the
		// fragment attaches, with a message naming the activity, instead of failing later when
		// handler calls mListener.
		try {
			mListener = (AlterInfolistener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement AlterInfolistener");
		}
	}

	public interface AlterInfolistener {

		public void OnAlterInfolistener();
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.change_info, container, false);
		tv_name = (ClearEditText) view.findViewById(R.id.submit_name);
		tv_sex = (ClearEditText) view.findViewById(R.id.submit_sex);
		tv_age = (ClearEditText) view.findViewById(R.id.submit_age);
		tv_id_card = (ClearEditText) view.findViewById(R.id.submit_id_card);

		return view;
	}

	@Override
	public void initListener() {

		rootView.findViewById(R.id.bt_submit_change_info_ok)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						final String name = tv_name.getText().toString();
						final String sex = tv_sex.getText().toString();
						// The field named tv_id_card holds the phone number: it is sent as the
						// phone argument and checked with isMobileNO.
						final String phone = tv_id_card.getText().toString();

						if (!name.equals("") && !tv_age.getText().toString().equals("")
								&& !sex.equals("") && !phone.equals("")) {

							// A name is rejected when MyUtil.isSpecialCharacter returns false; sex
							// must be exactly one character and pass the same check.
							if (!MyUtil.isSpecialCharacter(name)) {
								handler.showHint("请输入正确的姓名");
							} else if (sex.length() != 1 || !MyUtil.isSpecialCharacter(sex)) {
								handler.showHint("请输入正确的性别");
							} else {
								// Age must be numeric and below 150, so "149" is sent as 149 while
								// "150" shows the age hint; the text is parsed as a number only
								// after this check.
								if (!MyUtil.isNumeric(tv_age.getText().toString())
										|| Integer.valueOf(tv_age.getText().toString()) >= 150) {
									handler.showHint("请输入正确的年龄");
								} else {
									final int age = Integer.valueOf(tv_age.getText().toString());
									if (!MyUtil.isMobileNO(phone)) {
										handler.showHint("请输入正确的手机号码");
									} else {
										HttpProxy.action(
												handler,
												1,
												new HttpProxy.IRequest<String>() {
													@Override
													public String action() {
														return WS_Client
																.getInstance()
																.EditPerson(
																		name,
																		age,
																		sex,
																		phone,
																		AppointmentRegisterInfo.fPersonID);
													}
												});
									}
								}
							}

						} else {
							Toast.makeText(getActivity(), "信息不完整，请填写信息！！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@SuppressLint("HandlerLeak")
	NetHandler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				// The reply must equal the success text exactly. Age, name, phone and sex are read
				// from the fields again when the reply arrives, not taken from the values that
				// were sent.
				if (result.equals("修改成功")) {
					AppointmentRegisterInfo.fPersonAge = Integer
							.valueOf(tv_age.getText().toString());
					AppointmentRegisterInfo.fPersonName = tv_name.getText()
							.toString();
					AppointmentRegisterInfo.fPersonPhone = tv_id_card.getText()
							.toString();
					AppointmentRegisterInfo.fPersonSex = tv_sex.getText()
							.toString();
				} else {
					showHint(result);
				}
				// Called after both success and failure, so the host moves on even when only a
				// hint was shown.
				mListener.OnAlterInfolistener();
				break;
			}
		}
	};

	@Override
	public void initData() {
		// Age is an int in AppointmentRegisterInfo, so String.valueOf turns it into text for the
		// field.
		tv_name.setText(AppointmentRegisterInfo.fPersonName);
		tv_sex.setText(AppointmentRegisterInfo.fPersonSex);
		tv_age.setText(String.valueOf(AppointmentRegisterInfo.fPersonAge));
		tv_id_card.setText(AppointmentRegisterInfo.fPersonPhone);

	}
}
