/*
 * Account hub screen that opens registration, profile editing, password change, the booking lists
 * and login. Its buttons are registered in initListener and handled in onClick. The static state
 * flag makes initData save the userName extra to preferences only once per process. onResume sends
 * the user to LoginActivity when Const.uid is empty, so any screen this one returns to is checked
 * again. Back, register and logout finish this screen. The edit, password and booking buttons keep
 * it on the stack, so it resumes when those screens close.
 */
package com.mh.miass;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.mh.BaseActivity;
import com.mh.miass.bean.Const;

/**
 * 个人中心
 * 
 */
public class PersonalCenter extends BaseActivity implements View.OnClickListener {
	private SharedPreferences sp;
	/**
	 * Static, so it keeps its value across instances of this screen for the life of the process.
	 */
	private static String userName;
	private static final String USERNAME = "userName";
	/**
	 * 0 until the first initData has stored the user name. After that it stays 1, so a later
	 * userName extra is not saved.
	 */
	private static int state = 0;

	/***
	 * 
	 * @描述： 初始化View组件
	 */
	@Override
	public void initView() {
		setContentView(R.layout.personal_center);
	}

	/***
	 * 
	 * @描述： 设置监听器
	 */
	@Override
	public void initListener() {
		findViewById(R.id.bt_reg_newUser).setOnClickListener(this);
		findViewById(R.id.bt_alter_information).setOnClickListener(this);
		findViewById(R.id.bt_alter_password).setOnClickListener(this);
		findViewById(R.id.bt_my_Bookings).setOnClickListener(this);
		findViewById(R.id.bt_personcenter_cancel_Bookings).setOnClickListener(
				this);
		findViewById(R.id.bt_un_login).setOnClickListener(this);
	}

	/***
	 * 
	 * @描述： 初始化界面通用问题
	 */
	@Override
	public void initData() {
		initTitle(true, getString(R.string.personal_center));
		sp = MyApp.INSTANCE.getPreferences();
		if (state == 0) {
			state = 1;
			userName = getIntent().getStringExtra(USERNAME);
			// commit writes synchronously. A missing extra stores a null user name.
			sp.edit().putString(USERNAME, userName).commit();
		}
	}

	@Override
	protected void onResume() {
		// An empty uid means nobody is logged in. The screen swaps itself for LoginActivity and
		// finishes.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(PersonalCenter.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onResume();
	}

	/**
	 * 重写onKeyDown方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check means holding back fires this once. The event is still passed to
		// super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent();
			intent.setClass(PersonalCenter.this, Main_interface.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击处理事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			intent = new Intent();
			intent.setClass(PersonalCenter.this, Main_interface.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
			break;
		// 点击事件注册
		case R.id.bt_reg_newUser:
			intent = new Intent();
			intent.setClass(PersonalCenter.this, PersonalRegister.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
			break;
		// 点击事件修改个人信息
		case R.id.bt_alter_information:
			intent = new Intent();
			intent.setClass(PersonalCenter.this, AlterInformation.class);
			startActivity(intent);
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
			break;
		// 点击修改密码
		case R.id.bt_alter_password:
			intent = new Intent();
			intent.setClass(PersonalCenter.this, AlterPassWord.class);
			startActivity(intent);
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
			break;
		// 查看我的预约信息
		case R.id.bt_my_Bookings:
			intent = new Intent();
			intent.setClass(PersonalCenter.this, AppointmentListActivity.class);
			// Bookings tells AppointmentListActivity which list to show: 1 here, 0 for the cancel
			// button. Both open the same screen.
			intent.putExtra("Bookings", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
			break;
		case R.id.bt_personcenter_cancel_Bookings:
			intent = new Intent();
			intent.setClass(PersonalCenter.this, AppointmentListActivity.class);
			intent.putExtra("Bookings", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
			break;
		// Opens LoginActivity and finishes this screen. Const.uid and the saved preference are
		// left as they are.
		case R.id.bt_un_login:
			intent = new Intent();
			intent.setClass(PersonalCenter.this, LoginActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.default_anim_in,
					R.anim.default_anim_out);
			break;
		}
	}
}
