/*
 * Shows the guide_unrealized layout under the registration title, with no listeners and no data
 * loading.
 */
package com.mh.miass;

import com.mh.BaseActivity;

public class GuideUnrealized extends BaseActivity
{
	
	@Override
	public void initView()
	{
		setContentView(R.layout.guide_unrealized);
	}
	
	@Override
	public void initListener()
	{
	}
	
	@Override
	public void initData()
	{
		initTitle(true, getString(R.string.registration));
	}
}
