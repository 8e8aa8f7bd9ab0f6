/*
 * Shows the details of one booked appointment. initData reads the fID and fhp_id extras and passes
 * ws_Client.GetAppointment to HttpProxy.action under request code 1. The handler's case 1 receives
 * the Appointment in msg.obj and copies it into the views that initView bound, so initView has to
 * run before a reply can be shown. If either extra is missing, no request is made and the layout
 * keeps its default text.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Appointment;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

/***
 * 
 * @描述： 我的预约信息
 * 
 */
public class MyBookings extends BaseActivity {
	private TextView doc_name, doc_title, doc_hos, doc_dept, submit_doc_date,
			submit_doc_type, submit_doc_price, new_person_name,
			new_person_sex, new_person_age, new_person_id_card;
	private ImageView my_bookings_docdor_pic;

	WS_Client ws_Client = WS_Client.getInstance();
	OSSImageLoader imageLoader = OSSImageLoader.INSTANCE;

	@SuppressLint("HandlerLeak")
	NetHandler handler = new NetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// A null reply is passed on as message 0. This switch ignores what 0, so any
				// reaction to it comes from NetHandler's own handleMessage.
				Appointment mPerson = (Appointment) msg.obj;
				if (mPerson == null) {
					this.sendEmptyMessage(0);
				} else {
					doc_name.setText(mPerson.fDoctorName);
					doc_title.setText(mPerson.fTitle);
					doc_hos.setText(mPerson.fHospitalName);
					doc_dept.setText(mPerson.fDeptName);
					submit_doc_date.setText(mPerson.fVisitTime);
					submit_doc_type.setText(mPerson.fOutpatientType);
					submit_doc_price.setText(mPerson.fCost);

					new_person_name.setText(mPerson.fPatientName);
					new_person_sex.setText(mPerson.fPatientSex);
					new_person_age.setText(mPerson.fPatientAge);
					new_person_id_card.setText(mPerson.fPatientPhone);
					// The doctor's picture loads separately through OSSImageLoader, so it can
					// appear after the text fields are filled.
					imageLoader.showImageByAsyncTask(my_bookings_docdor_pic,
							mPerson.fImgUrl);
				}
				break;
			default:
				break;
			}
		};
	};

	/***
	 * 
	 * @描述： 初始化View组件
	 */
	@Override
	public void initView() {
		setContentView(R.layout.my_bookings);
		doc_name = (TextView) findViewById(R.id.my_bookings_doc_name);
		doc_title = (TextView) findViewById(R.id.my_bookings_doc_title);
		doc_hos = (TextView) findViewById(R.id.my_bookings_doc_hos);
		doc_dept = (TextView) findViewById(R.id.my_bookings_doc_dept);
		submit_doc_date = (TextView) findViewById(R.id.my_bookings_doc_date);
		submit_doc_type = (TextView) findViewById(R.id.my_bookings_doc_type);
		submit_doc_price = (TextView) findViewById(R.id.my_bookings_doc_price);
		new_person_name = (TextView) findViewById(R.id.my_bookings_name);
		new_person_sex = (TextView) findViewById(R.id.my_bookings_sex);
		new_person_age = (TextView) findViewById(R.id.my_bookings_age);
		new_person_id_card = (TextView) findViewById(R.id.my_bookings_id_card);
		my_bookings_docdor_pic = (ImageView) findViewById(R.id.my_bookings_docdor_pic);
	}

	/***
	 * 
	 * @描述： 设置监听器
	 */
	@Override
	public void initListener() {
	}

	/***
	 * 
	 * @描述： 初始化界面通用问题
	 */
	@Override
	public void initData() {
		initTitle(true, getString(R.string.my_bookings));
		Intent intent = getIntent();
		// -1 means the extra is absent, because getIntExtra returns the given default when the key
		// is missing.
		final int fID = intent.getIntExtra("fID", -1);
		final int fhp_id = intent.getIntExtra("fhp_id", -1);
		// Both ids are needed. GetAppointment takes fhp_id first and fID second.
		if (-1 != fID && -1 != fhp_id) {
			HttpProxy.action(handler, 1, new HttpProxy.IRequest<Appointment>() {

				@Override
				public Appointment action() {
					return ws_Client.GetAppointment(fhp_id, fID);
				}
			});
		}
	}
}
