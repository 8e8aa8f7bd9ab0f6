/*
 * Screen for changing the current user's email. The user-name field is prefilled with Const.uid
 * and must stay equal to it, and the email must pass MyUtil.isEmail; only then is AlterInformation
 * sent through HttpProxy. The reply arrives at the handler as code 1. "OK" opens
 * AlterInformationSucceed with the email as the "eMail" extra, and any other reply is shown as a
 * hint.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.MyUtil;
import com.mh.miass.tool.NetHandler;

import widget.ClearEditText;

public class AlterInformation extends BaseActivity {

	private ClearEditText et_userName;
	private ClearEditText et_eMail;

	WS_Client ws_Client = WS_Client.getInstance();

	@SuppressLint("HandlerLeak")
	public NetHandler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String result = msg.obj.toString();
				if (result.equals("OK")) {
					Intent intent = new Intent();
					intent.setClass(AlterInformation.this,AlterInformationSucceed.class);
					// The extra is read from the field when the reply arrives, not from the value
					// that was sent.
					intent.putExtra("eMail", et_eMail.getText().toString());
					startActivity(intent);
					finish();
				}else{
					handler.showHint(result);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, com.mh.miass.LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		setContentView(R.layout.alter_information);
		et_userName = (ClearEditText) findViewById(R.id.et_alter_userName);
		// Prefilled so the check in the click handler passes unless the user edits this field.
		et_userName.setText(Const.uid);
		et_eMail = (ClearEditText) findViewById(R.id.et_alter_email);
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_alter_information_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Rejects any edit of the user name, since the request always sends
						// Const.uid.
						if (Const.uid.equals(et_userName.getText().toString()) == false) {
							handler.showHint("只能修改当前用户的信息");
						} else {
							// Captured as final so the request sends the value that passed
							// validation.
							final String email = et_eMail.getText().toString();
							if (MyUtil.isEmail(email) == false) {
								handler.showHint("邮箱格式不正确");
							} else {
								HttpProxy.action(handler, 1,
										new HttpProxy.IRequest<String>() {

											@Override
											public String action() {
												return ws_Client
														.AlterInformation(
																Const.uid,
																email);
											}

										});
							}

						}
					}
				});
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.alter_information_scceed));
		
		// Back returns to PersonalCenter instead of only closing this screen.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AlterInformation.this, com.mh.miass.PersonalCenter.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.default_anim_in,R.anim.default_anim_out);
			}
		});

	}
	@Override
	protected void onRestart(){
		// If there is no user id on return, the login screen is opened and this one is finished.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, com.mh.miass.LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}
}
