/*
 * Confirmation screen after a deletion: its button returns RESULT_OK to the caller and closes.
 */
package com.mh.miass;

import android.view.View;

import com.mh.BaseActivity;

/**
 * 点击确认返回主页面activity
 */
public class DelectSeeDoctorPerson extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.delect_succeed);
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_delect_succeed).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(RESULT_OK);
						finish();
					}
				});
	}

	@Override
	public void initData() {
		
	}
}
