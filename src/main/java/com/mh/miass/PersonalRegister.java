/*
 * Registration form. When register is tapped, the four fields are checked in a fixed order. Only
 * input that passes every check reaches ws_Client.Register through HttpProxy under request code 1.
 * The handler compares the reply string against fixed texts. On success it sets Const.uid to the
 * typed name, clears Const.pwd and moves on to RegisterSucceed, which shows the name. The back
 * button goes to LoginActivity or PersonalCenter depending on whether Const.uid is set.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.MyUtil;
import com.mh.miass.tool.NetHandler;

import widget.ClearEditText;

/****
 * 
 * @描述： 个人注册
 * 
 */
public class PersonalRegister extends BaseActivity {
	// 新用户名，新密码，再次输入，邮箱
	private ClearEditText et_register_username, et_register_password, et_register_again_password, et_register_email;

	WS_Client ws_Client = WS_Client.getInstance();
	/****
	 * 网络请求回调
	 */
	@SuppressLint("HandlerLeak")
	public NetHandler handler = new NetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Only three replies get a response: the success text, an empty string (sent on as
				// message 0), and the name-taken text (shown as a hint). Any other reply is
				// ignored.
				String reply = msg.obj.toString();
				if (reply.equals("注册成功")) {
					// 保存用户信息
					Const.uid = et_register_username.getText().toString();
					Const.pwd = "";
					Intent intent = new Intent();
					intent.setClass(PersonalRegister.this,
							RegisterSucceed.class);
					intent.putExtra("userName", Const.uid);
					startActivity(intent);
					PersonalRegister.this.finish();
				} else if (reply.equals("")) {
					this.sendEmptyMessage(0);
				} else if (reply.equals("账号名称已存在")) {
					showHint("该用户名已注册");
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
		setContentView(R.layout.personal_new_user);
		et_register_username = (ClearEditText) findViewById(R.id.et_register_userName);
		et_register_password = (ClearEditText) findViewById(R.id.et_register_password);
		et_register_again_password = (ClearEditText) findViewById(R.id.et_register_again_password);
		et_register_email = (ClearEditText) findViewById(R.id.et_register_again_email);
	}

	/***
	 * 
	 * @描述： 设置监听器
	 */
	@Override
	public void initListener() {
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty uid means no account is active, so the user returns to login rather
				// than to the personal centre.
				if (Const.uid.equals("")) {
					Intent intent = new Intent();
					intent.setClass(PersonalRegister.this, LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(PersonalRegister.this, PersonalCenter.class);
					startActivity(intent);
				}
				PersonalRegister.this.finish();
				overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
			};
		});
		// 注册事件监听
		findViewById(R.id.bt_register_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String userName = et_register_username.getText().toString();
				final String passWord = et_register_password.getText().toString();
				// Both branches give the same text, so email is just the field's contents.
				final String email = (et_register_email.getText().toString().equals("")) ? ""
						: et_register_email.getText().toString();
				String againPassWord = et_register_again_password.getText().toString();
				// 用户名不能为空
				if (userName.equals("")) {
					handler.showHint("用户名不能为空");
				}
				// 用户名不能为非法字符
				else if (!MyUtil.isSpecialCharacter(userName)) {
					handler.showHint("用户名格式不正确，只能为字母和数字或其他组合");
				}
				// 密码不能为空
				else if (passWord.equals("")) {
					handler.showHint("密码不能为空");
				} else if (againPassWord.equals("")) {
					handler.showHint("请再次输入密码");
				} else if (!passWord.equals(againPassWord)) {
					handler.showHint("两次密码不一致，请重新输入");
					// Both password fields are cleared on a mismatch so the user types them again.
					// The name and email are kept.
					et_register_password.setText("");
					et_register_again_password.setText("");
				}
				// 邮箱必须填写且格式正确
				else if (!email.equals("") && MyUtil.isEmail(email)) {
					// 异步请求网络
					HttpProxy.action(handler, 1, new HttpProxy.IRequest<String>() {
						@Override
						public String action() {
							return ws_Client.Register(userName, passWord, email);
						}
					});
				} else {
					handler.showHint("请输入正确邮箱");
				}
			};
		});
	}

	/***
	 * 
	 * @描述： 初始化界面通用问题
	 */
	@Override
	public void initData() {
		initTitle(false, getString(R.string.new_user));
	}
}
