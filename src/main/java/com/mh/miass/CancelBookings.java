/*
 * Confirms cancelling one appointment identified by the "fID" and "fhp_id" extras. The confirm
 * button sends ws_Client.DelAppointment through HttpProxy with request code 1; the back button
 * only closes.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

/**
 * 取消预约
 */
public class CancelBookings extends BaseActivity {
	WS_Client ws_Client = WS_Client.getInstance();

	@SuppressLint("HandlerLeak")
	Handler handler = new NetHandler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					String reply=msg.obj.toString();
					// Only the exact reply "操作成功" sets RESULT_OK, which makes
					// AppointmentListActivity reload. Any other reply is shown as a hint, and the
					// screen finishes in both cases.
					if(reply.equals("操作成功")){
						setResult(RESULT_OK);
					}else{
						showHint(reply);
					}
					
					overridePendingTransition(R.anim.default_anim_in,
							R.anim.default_anim_out);
					finish();
					break;
			}
		};
	};

	@Override
	public void initView() {
		setContentView(R.layout.cancel_bookings);
	}
	@Override
	public void initListener() {
		Intent intent = getIntent();
		// -1 marks a missing extra.
		final int fID = intent.getIntExtra("fID", -1);
		final int fhp_id = intent.getIntExtra("fhp_id", -1);
		// 确定取消预约
		findViewById(R.id.bt_cancel_bookings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unless both ids are present, the tap does nothing and no request is
						// sent.
						if (-1 != fID && -1 != fhp_id) {
							HttpProxy.action(handler, 1, new HttpProxy.IRequest<String>() {

								@Override
								public String action() {
									// fhp_id is passed first and fID second, the reverse of the
									// order they are read in.
									return ws_Client.DelAppointment(fhp_id, fID);
								}
							});
						}
						
					}
				});

		// 返回到我的预约页面
		findViewById(R.id.bt_back_bookings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void initData() {
		
	}
}
