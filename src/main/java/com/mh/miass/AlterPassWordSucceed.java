package com.mh.miass;

import android.content.Intent;
import android.view.View;

import com.mh.BaseActivity;
import com.mh.miass.bean.Const;

/**
 * Shown after a password change or reset; the old saved password no longer works, so it is
 * dropped and the button leads to login.
 */
public class AlterPassWordSucceed extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.alter_password_succeed);
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_alter_password_succeed_login).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// finish() drops this screen, so Back from login doesn't return here.
						startActivity(new Intent(AlterPassWordSucceed.this, LoginActivity.class));
						finish();
					}
				});
	}

	@Override
	public void initData() {
		initTitle(true, "修改密码");
		// Only the password is cleared; uid and the other Const values stay.
		Const.pwd = "";
	}
}
