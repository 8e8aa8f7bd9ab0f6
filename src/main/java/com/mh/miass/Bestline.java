package com.mh.miass;

import android.text.Html;
import android.widget.TextView;

import com.mh.BaseActivity;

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
		// The item name, queue size, position and wait time are fixed values. The numbers are
		// coloured with inline HTML.
		ItemName.setText("血常规：");
		QueueNum.setText(Html.fromHtml("当前排队人数<font color='#f29e84'>8</font>人"));
		ForeNum.setText(Html.fromHtml("您排在第<font color='#f29e84'>5</font>位"));
		WaitTime.setText(Html.fromHtml("预计等待时间<font color='#f29e84'>25</font>分钟"));
		
	}

}
