package com.mh.miass;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mh.BaseActivity;

/**
 * Guide screen with a fixed suggested examination order; accepting opens the route screen.
 */
public class Recommend extends BaseActivity
{
	private TextView recommend_path;

	@Override
	public void initView()
	{
		setContentView(R.layout.recommend_activity);
		recommend_path = (TextView) findViewById(R.id.recommend_path);
	}

	@Override
	public void initListener()
	{
		findViewById(R.id.recommend_accept).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Recommend.this.startActivity(new Intent(Recommend.this, Bestline.class));
			}
		});
		findViewById(R.id.recommend_give_up).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Giving up just closes this screen; no choice is saved.
				Recommend.this.finish();
			}
		});
	}

	@Override
	public void initData()
	{
		initTitle(true, getString(R.string.guide));
		// The text is fixed and does not depend on the items the user chose.
		recommend_path.setText("我们根据您选择的检查项目，推荐您先从“血常规处”取号等待检查，再去“B超检查处”取号等待检查");
	}
}
