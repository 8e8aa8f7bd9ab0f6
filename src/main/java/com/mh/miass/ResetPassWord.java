/*
 * Lets a logged-in user set a new password. onCreate and onRestart send a user whose Const.uid is
 * empty to the login screen and finish this one. The OK button checks the length and the match of
 * the two fields, then sends ResetPwd with the uid through HttpProxy as what 1. The handler's case
 * 1 shows the reply, clears the cached Const.pwd and opens the success screen.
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
import com.mh.miass.tool.NetHandler;

import widget.ClearEditText;

/**
 * 修改密码
 * 
 * */
public class ResetPassWord extends BaseActivity {

	WS_Client ws_Client = WS_Client.getInstance();
	private ClearEditText et_newPassword;
	private ClearEditText et_againPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Checked before super.onCreate; finish only marks the activity to close, so creation
		// still continues.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("HandlerLeak")
	public NetHandler handler = new NetHandler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The reply text is not inspected: whatever arrives as code 1 is shown and followed by
			// the success screen.
			case 1: // 显示修改密码结果
				showHint(msg.obj.toString());
				Intent intent = new Intent();
				Const.pwd = "";
				intent.setClass(ResetPassWord.this, AlterPassWordSucceed.class);
				startActivity(intent);
				ResetPassWord.this.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.reset_password);
		et_newPassword = (ClearEditText) findViewById(R.id.et_reset_newPassword);
		et_againPassword = (ClearEditText) findViewById(R.id.et_reset_againNewPassWord);
		
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_reset_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Final so the anonymous request below can capture it.
				final String newPassword = et_newPassword.getText().toString();
				String againPassword = et_againPassword.getText().toString();
				// Only the confirmation's length is tested, but the equality check that follows
				// means an accepted new password is also at least 6 characters: "abc12" is
				// rejected, and "abc123" typed twice is sent.
				if (et_againPassword.length() < 6) {
					handler.showHint("密码不能少于6个字符");
				}else if (!newPassword.equals(againPassword)) {
					handler.showHint("两次输入密码不一致");
				}
				else {
					HttpProxy.action(handler, 1, new HttpProxy.IRequest<String>() {

						@Override
						public String action() {
							return ws_Client.ResetPwd(Const.uid, newPassword);
						}
					});
				}
				
			}
		});
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.reset_pw));
	}

	@Override
	protected void onRestart() {
		// Repeats the login check when the activity returns from being stopped, in case Const.uid
		// has become empty meanwhile.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
		super.onRestart();
	}

}
