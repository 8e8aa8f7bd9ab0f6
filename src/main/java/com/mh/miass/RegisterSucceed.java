/*
 * Confirms a registration by showing the userName extra. Its button opens LoginActivity and closes
 * this screen.
 */
package com.mh.miass;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mh.BaseActivity;

public class RegisterSucceed extends BaseActivity
{
	private TextView tv_prompt;

	/***
	 * 
	 * @描述： 初始化View组件
	 */
	@Override
	public void initView()
	{
		setContentView(R.layout.register_succeed);
		tv_prompt = (TextView) findViewById(R.id.tv_register_scceed_prompt);
	}

	/***
	 * 
	 * @描述： 设置监听器
	 */
	@Override
	public void initListener()
	{
		findViewById(R.id.bt_register_succeed_login).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent();
						intent.setClass(RegisterSucceed.this, LoginActivity.class);
						startActivity(intent);
						RegisterSucceed.this.finish();
					}
				});
	}

	/***
	 * 
	 * @描述： 初始化界面通用问题
	 */
	@Override
	public void initData()
	{
		initTitle(true, getString(R.string.new_user));
		// PersonalRegister sets this extra. If it is absent, the string concatenation shows the
		// text "null".
		String userName = getIntent().getStringExtra("userName");
		System.out.println("用户账号：userName :" + userName);
		String prompt = "用户账号： " + userName + "已成功注册";
		tv_prompt.setText(prompt);
	}
}
