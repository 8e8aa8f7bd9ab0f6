/*
 * Shows the queue for one checked item passed in the "checkedItemInfo" extra: its current queue
 * length, the user's place, and the expected wait in minutes.
 */
package com.mh.miass;

import android.text.Html;
import android.widget.TextView;

import com.mh.BaseActivity;

import java.util.HashMap;

import util.MathUtil;

public class Bestline extends BaseActivity {

	private TextView ItemName,QueueNum,ForeNum,WaitTime;
	
	@Override
	public void initView() {
		setContentView(R.layout.bestline_activity);
		ItemName=(TextView)findViewById(R.id.bestline_item_name);
		QueueNum=(TextView)findViewById(R.id.bestline_queue_num);
		ForeNum=(TextView)findViewById(R.id.bestline_fore_num);
		WaitTime=(TextView)findViewById(R.id.bestline_wait_time);
	}
	@Override
	public void initListener() {
		
	}
	@Override
	public void initData() {
		// The first item of Recommend's route; a number taken now comes after its queue. The
		// numbers are coloured with inline HTML.
		HashMap<String, Object> item = (HashMap<String, Object>) getIntent().getSerializableExtra("checkedItemInfo");
		// 0 is passed as the fallback value. The user's place is queue + 1, so "3" people waiting
		// shows place 4.
		int queue = MathUtil.getInt((String) item.get("Queue_Num"), 0);
		ItemName.setText(item.get("Item") + "：");
		QueueNum.setText(Html.fromHtml("当前排队人数<font color='#f29e84'>" + queue + "</font>人"));
		ForeNum.setText(Html.fromHtml("您排在第<font color='#f29e84'>" + (queue + 1) + "</font>位"));
		// Wait_Time is shown as given and is not derived from the queue length.
		WaitTime.setText(Html.fromHtml("预计等待时间<font color='#f29e84'>" + MathUtil.getInt((String) item.get("Wait_Time"), 0) + "</font>分钟"));
		
	}

}
