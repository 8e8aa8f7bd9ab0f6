/*
 * Confirmation screen after an email change. It shows the "eMail" extra passed by AlterInformation
 * in a prompt, and its button opens LoginActivity and closes this screen.
 */
package com.mh.miass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.miass.bean.Const;

public class AlterInformationSucceed extends BaseActivity {
	
	private TextView tv_prompt;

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
		setContentView(R.layout.alter_information_succeed);
		// Must be looked up here because BaseActivity runs initView before initData, which writes
		// the prompt.
		tv_prompt = (TextView) findViewById(R.id.tv_alter_information_scceed_prompt); 
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_alter_information_succeed_login).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AlterInformationSucceed.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.alter_information_scceed));
		// If the extra is missing, the prompt shows "null", because string concatenation turns a
		// null into that text.
		String eMail = getIntent().getStringExtra("eMail");
		System.out.println("userName :" + eMail);
		tv_prompt.setText("用户账号： " +  eMail + "已绑定成功");
	}
	@Override
	protected void onRestart(){
		// Rechecks the login when the screen returns, as onCreate does.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, com.mh.miass.LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}
}
