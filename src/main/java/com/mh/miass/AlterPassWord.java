/*
 * Lets a signed-in user change their password. A tap on the confirm button checks the three fields
 * on the device, then HttpProxy runs ws_Client.ChangePas with the handler and request code 1, and
 * the handler's case 1 reads the reply string. The exact reply "修改成功" opens AlterPassWordSucceed
 * and closes this screen; any other reply is shown as a wrong-old-password hint. An empty
 * Const.uid sends the user to LoginActivity, both on creation and on restart.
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
 */
public class AlterPassWord extends BaseActivity {
	private static String userName;
	WS_Client ws_Client = WS_Client.getInstance();
	// 原密码
	private ClearEditText et_oldPassWord;
	// 新密码
	private ClearEditText et_newpassWord;
	// 再次输入新密码
	private ClearEditText et_againNewPassWord;
	@SuppressLint("HandlerLeak")
	public NetHandler handler = new NetHandler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// The match is exact, so a reply with any extra text counts as a failure.
					if(msg.obj.toString().equals("修改成功")){
						Intent intent = new Intent();
						intent.setClass(AlterPassWord.this,
								AlterPassWordSucceed.class);
						startActivity(intent);
						finish();
					}else{
						showHint("修改失败，原密码错误");
					}
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The same check runs in onRestart, so coming back to this screen after the uid was
		// cleared also leads to the login screen.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onCreate(savedInstanceState);

	}
	@Override
	public void initView() {
		setContentView(R.layout.alter_password);
		et_oldPassWord = (ClearEditText) findViewById(R.id.et_alter_password_oldpassword);
		et_newpassWord = (ClearEditText) findViewById(R.id.et_alter_password_newpassword);
		et_againNewPassWord = (ClearEditText) findViewById(R.id.et_alter_password_again_newpassword);
	}

	@Override
	public void initListener() {
		// 点击确定
		findViewById(R.id.bt_et_alter_password_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 判断原始密码是否输入
						final String oldPassWord = et_oldPassWord.getText()
								.toString();
						// The checks run in order: old password present, new password length,
						// repeat matches. Only the first failing check is shown.
						if (oldPassWord.length() == 0) {
							handler.showHint("请输入原密码");
						} else {
							final String newpassWord = et_newpassWord
									.getText().toString();
							// 新密码不能大于16位
							if (newpassWord.length() > 16) {
								handler.showHint("新密码不能大于16个字符");
							} else {
								String againNewPassWord = et_againNewPassWord
										.getText().toString();
								// 判断两次密码是否一致
								if (newpassWord.equals(againNewPassWord)) {
									HttpProxy.action(handler, 1,
											new HttpProxy.IRequest<String>() {


												@Override
												public String action() {
													// The field values were captured as final locals at
													// click time, so later edits don't change the
													// request.
													return ws_Client.ChangePas(Const.uid, oldPassWord, newpassWord);
												}
											});
								} else {
									handler.showHint("两次密码不一致");
								}
							}
						}
					}
				});
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.alter_password));
		userName = getIntent().getStringExtra("userName");
	}

	@Override
	protected void onRestart() {
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}
}
