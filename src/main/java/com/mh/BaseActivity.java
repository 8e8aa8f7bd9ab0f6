package com.mh;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mh.miass.R;

public abstract class BaseActivity extends FragmentActivity
{

	/**
	 * Subclasses get initView, initListener and initData in that order, so views must exist before
	 * listeners and data loading touch them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		initData();
	}

	/** The support library's FragmentActivity pops only its own fragments: pop the framework's too. */
	@Override
	public void onBackPressed()
	{
		if (!getFragmentManager().popBackStackImmediate())
			super.onBackPressed();
	}

	public abstract void initView();

	public abstract void initListener();

	public abstract void initData();
	
	 
	/**
	 * 标题栏 设置标题
	 * @param canBack true 标题可退 false 标题 不可退
	 * @param title 标题
	 */
	public void initTitle(boolean canBack ,String title)
	{
		
		TextView titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(title);
		
		ImageButton back = (ImageButton)findViewById(R.id.btn_back);
		back.setVisibility(canBack?View.VISIBLE:View.GONE);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0)
			{
				finish();
				overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out); 
			}
			
		});
		
	}


}
