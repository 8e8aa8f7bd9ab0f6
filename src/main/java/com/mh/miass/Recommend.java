/*
 * Receives the checked items in the checkedItemInfos extra. It sorts them by wait and turns them
 * into one sentence listing the order to queue in. Accepting opens Bestline for the first item in
 * that order.
 */
package com.mh.miass;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mh.BaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import util.MathUtil;

/**
 * Guide screen suggesting the ticked check items in order of their wait; accepting opens the
 * first item's line.
 */
public class Recommend extends BaseActivity
{
	private TextView recommend_path;
	private List<HashMap<String, Object>> items;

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
				// After the sort, items.get(0) is the entry with the shortest wait.
				Recommend.this.startActivity(new Intent(Recommend.this, Bestline.class).putExtra("checkedItemInfo", items.get(0)));
			}
		});
		findViewById(R.id.recommend_give_up).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Recommend.this.finish();
			}
		});
	}

	@Override
	public void initData()
	{
		initTitle(true, getString(R.string.guide));
		// The items ticked in GuideSelectItem, shortest wait first; an empty wait counts as 0.
		items = (List<HashMap<String, Object>>) getIntent().getSerializableExtra("checkedItemInfos");
		Collections.sort(items, new Comparator<HashMap<String, Object>>()
		{
			@Override
			public int compare(HashMap<String, Object> a, HashMap<String, Object> b)
			{
				// Sorts ascending by subtraction. Waits "5" and "12" give -7, so the 5 entry comes
				// first.
				return MathUtil.getInt((String) a.get("Wait_Time"), 0) - MathUtil.getInt((String) b.get("Wait_Time"), 0);
			}
		});
		String path = "我们根据您选择的检查项目，推荐您先从“" + items.get(0).get("Item") + "处”取号等待检查";
		// Each further item adds one "再去…处" clause, so three items give one lead clause and two
		// more.
		for (int i = 1; i < items.size(); i++)
		{
			path += "，再去“" + items.get(i).get("Item") + "处”取号等待检查";
		}
		recommend_path.setText(path);
	}
}
