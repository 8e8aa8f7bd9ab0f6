/*
 * Shows the registration_unrealized layout under the registration title; it registers no listeners
 * and loads no data.
 */
package com.mh.miass;

import com.mh.BaseActivity;

public class RegistrationuUnRealized extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.registration_unrealized);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.registration));
	}

}
