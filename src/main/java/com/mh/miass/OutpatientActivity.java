/*
 * Lets the user choose a morning or afternoon slot on a date held in the static
 * AppointmentRegisterInfo. initData builds both slot labels from Outpatient_type and the local
 * times. Each slot button stores its half-day in AmOrPm, then fetches the person list for
 * Const.uid under request code 1. The handler's reply rewrites the shared Appointment_date, sets
 * isPerson, returns the text under "DATE" with RESULT_OK and closes the screen. Other screens read
 * these static fields, so the order matters: AmOrPm must be set before the request, and the date
 * is changed only when a reply arrives.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.Person;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.List;

/***
 * 
 * @描述： 其他门诊时间
 * 
 */
public class OutpatientActivity extends BaseActivity {
	private TextView tv_common_date, tv_am_common_str, tv_pm_common_str;
	/**
	 * Display-only defaults that are added to the slot labels, for example "上午    (" + type +
	 * "9:00)".
	 */
	private String amTime = "9:00", pmTime = "14:00";
	WS_Client ws_Client = WS_Client.getInstance();

	@SuppressLint("HandlerLeak")
	NetHandler handler = new NetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				List<Person> list = (List<Person>) msg.obj;
				// Rewrites the shared date in place, for example "2015年 3月 4日星期三" becomes
				// "2015-3-4 (星期三)"; a second reply (both buttons tapped) is ignored, as running
				// it twice would add a second pair of brackets.
				if (isFinishing()) {
					break;
				}
				String date = AppointmentRegisterInfo.Appointment_date
						.replace(" ", "").replace("年", "-").replace("月", "-")
						.replaceFirst("日", " (") + ")";
				AppointmentRegisterInfo.Appointment_date = date;
				// isPerson is true only when the account has at least one person on record.
				AppointmentRegisterInfo.isPerson = list.size() > 0;

				Intent intent = new Intent();
				intent.putExtra("DATE",
						date + " " + AppointmentRegisterInfo.AmOrPm);
				OutpatientActivity.this.setResult(RESULT_OK, intent);
				OutpatientActivity.this.finish();
				break;
			default:
				break;
			}
		};
	};

	/***
	 * @描述： 初始化View组件
	 */
	@Override
	public void initView() {
		setContentView(R.layout.common_outpatient);
		tv_common_date = (TextView) findViewById(R.id.tv_common_date);
		tv_am_common_str = (TextView) findViewById(R.id.a_m_common_outpatient);
		tv_pm_common_str = (TextView) findViewById(R.id.p_m_common_outpatient);
	}

	/***
	 * 
	 * @描述： 设置监听器
	 */
	@Override
	public void initListener() {
		findViewById(R.id.a_m_common_outpatient_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Set before the request starts so that the handler adds the half-day
						// chosen last.
						AppointmentRegisterInfo.AmOrPm = "上午";
						HttpProxy.action(handler, 1,
								new HttpProxy.IRequest<List<Person>>() {

									@Override
									public List<Person> action() {
										return ws_Client
												.GetPersonArray(Const.uid);
									}
								});
					}
				});
		findViewById(R.id.p_m_common_outpatient_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppointmentRegisterInfo.AmOrPm = "下午";
						HttpProxy.action(handler, 1,
								new HttpProxy.IRequest<List<Person>>() {
									@Override
									public List<Person> action() {
										return ws_Client
												.GetPersonArray(Const.uid);
									}
								});
					}
				});

		// 返回
		findViewById(R.id.common_outpatient_tv_empty).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The screen closes without setResult, so the caller gets RESULT_CANCELED
						// and Appointment_date stays as it was.
						finish();
						overridePendingTransition(R.anim.default_anim_in,
								R.anim.default_anim_out);
					}
				});
	}

	/***
	 * 
	 * @描述： 初始化界面通用问题
	 */
	@Override
	public void initData() {
		// The times come only from the local defaults amTime and pmTime; nothing is read from the
		// server.
		tv_am_common_str.setText("上午    ("
				+ AppointmentRegisterInfo.Outpatient_type + amTime + ")");
		tv_pm_common_str.setText("下午    ("
				+ AppointmentRegisterInfo.Outpatient_type + pmTime + ")");
		// The date is shown in its original form here. The handler rewrites it only after a slot
		// is chosen.
		tv_common_date.setText(AppointmentRegisterInfo.Appointment_date);
	}
}
