/*
 * Adds a new person while an appointment is being booked. initData shows the chosen doctor and
 * slot from AppointmentRegisterInfo. The submit click checks the form and calls
 * WS_Client.AddPerson with Const.uid through HttpProxy. The checked values are kept in fields so
 * that handler, which receives the reply under code 1, can pass them on after a successful add.
 * They go to the host activity through NewPersonInfoListener, together with the hospital,
 * department, doctor and date.
 */
package com.mh.miass.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mh.BaseFragment;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.R;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.NewPersonInfoBean;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.MyUtil;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

public class NewPersonInfo extends BaseFragment{
	
	private TextView doc_name, doc_title, doc_hos, doc_dept, submit_doc_date,
			submit_doc_type, submit_doc_price, new_person_name,new_person_age,new_person_id_card;
	private Spinner new_person_sex;
	private ImageView doc_pic;
	OSSImageLoader imageLoader = OSSImageLoader.INSTANCE;
	private NewPersonInfoBean newPerson;
	/**
	 * Set on each valid click and read later by handler when the reply arrives; a second click
	 * before the reply overwrites them.
	 */
	private String name,sex,phone;
	private int age;
	private NewPersonInfoListener mListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement NewPersonInfoListener, or attaching throws a ClassCastException
		// naming the activity.
		try {
			mListener = (NewPersonInfoListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement NewPersonInfoListener");
		}
	}

	public interface  NewPersonInfoListener {

		public void OnNewPersonListener(int hos_id, String uid, int hos_ChildDept_ID, 
				int doc_id, String appointmentDate,String name,String age,String sex, String phone
				);
	}
	
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.new_person_info, container, false);
		doc_name = (TextView) view.findViewById(R.id.new_person_doc_name);
		doc_title = (TextView) view.findViewById(R.id.new_person_doc_title);
		doc_hos = (TextView) view.findViewById(R.id.new_person_doc_hos);
		doc_dept = (TextView) view.findViewById(R.id.new_person_doc_dept);
		submit_doc_date = (TextView) view.findViewById(R.id.new_person_doc_date);
		submit_doc_type = (TextView) view.findViewById(R.id.new_person_doc_type);
		submit_doc_price = (TextView) view.findViewById(R.id.new_person_doc_price);
		doc_pic = (ImageView) view.findViewById(R.id.new_person_docdor_pic);
		new_person_name = (TextView) view.findViewById(R.id.new_person_info_name);
		new_person_sex = (Spinner) view.findViewById(R.id.new_person_info_sex);
		new_person_age = (TextView) view.findViewById(R.id.new_person_info_age);
		new_person_id_card = (TextView) view.findViewById(R.id.new_person_info_id_card);
		
		return view;
	}

	@Override
	public void initListener() {
		rootView.findViewById(R.id.bt_new_person_info_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						newPerson = new NewPersonInfoBean();
						
						name = new_person_name.getText().toString();
						// Sex comes from the spinner's selected item, so it is neither typed nor
						// checked like the other fields.
						sex = new_person_sex.getSelectedItem().toString();
						// new_person_id_card holds the phone number, which is sent as AddPerson's
						// phone argument.
						phone = new_person_id_card.getText().toString();

						// Checks run in a fixed order and stop at the first failure, showing one
						// hint: empty name, name rejected by isSpecialCharacter1, empty age,
						// non-numeric age or age of 150 or more, empty phone, and phone rejected
						// by isMobileNO.
						if (name.equals("")) {
							handler.showHint("姓名不能为空");
						}  else if (!MyUtil.isSpecialCharacter1(name)) {
							handler.showHint("请输入正确的姓名");
						} else if (new_person_age.getText().toString().equals("")) {
							handler.showHint("年龄不能为空");
						} else {
							if (!MyUtil.isNumeric(new_person_age.getText().toString())
									|| Integer.valueOf(new_person_age.getText().toString()) >= 150) {
								handler.showHint("请输入正确的年龄");
							} else {
								age = Integer.valueOf(new_person_age.getText().toString());
								if (phone.equals("")) {
									handler.showHint("手机号不能为空");
								} else if (!MyUtil.isMobileNO(phone)) {
									handler.showHint("请输入正确的手机号码");
								} else {
									HttpProxy.action(handler, 1, new HttpProxy.IRequest<String>() {
										@Override
										public String action() {
											return WS_Client.getInstance().AddPerson(Const.uid, name,
													age, sex, phone);
										}
									});
								}
							}
						}
					}
				});
	}
	
	@Override
	public void initData() {
		doc_name.setText(AppointmentRegisterInfo.doc_name);
		doc_title.setText(AppointmentRegisterInfo.doc_title);
		doc_hos.setText(AppointmentRegisterInfo.hos_name);
		doc_dept.setText(AppointmentRegisterInfo.hos_ChildDept);
		submit_doc_date.setText(AppointmentRegisterInfo.Appointment_date);
		submit_doc_type.setText(AppointmentRegisterInfo.Outpatient_type);
		submit_doc_price.setText(String.valueOf(AppointmentRegisterInfo.doc_price));
		// The doctor's picture loads asynchronously from AppointmentRegisterInfo.doc_pic, so the
		// view can be empty until the load finishes.
		imageLoader.showImageByAsyncTask(doc_pic, AppointmentRegisterInfo.doc_pic);
	}

	@SuppressLint("HandlerLeak")
	NetHandler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = msg.obj.toString();
				// Only the exact success text continues. The date passed on is Appointment_date
				// with AmOrPm appended directly, and age goes as a string, so 30 becomes "30".
				if (result.equals("添加成功")) {
					mListener.OnNewPersonListener(AppointmentRegisterInfo.hos_id,
							Const.uid, AppointmentRegisterInfo.hos_ChildDept_ID,
							AppointmentRegisterInfo.doc_id, AppointmentRegisterInfo.Appointment_date
							+ AppointmentRegisterInfo.AmOrPm, name, String.valueOf(age), sex, phone
							);
				} else {
					// Any other reply is sent again to this handler under code -1. This switch has
					// no case for -1, so it is left to NetHandler's own handleMessage, which the
					// super call runs.
					handler.obtainMessage(-1, result).sendToTarget();
				}
				break;
			}
		}
	};

}
