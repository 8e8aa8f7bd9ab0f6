/*
 * Lets the user pick check items for one hospital and hands the picks to Recommend. initData reads
 * fhp_id from the launching intent, binds an empty MyAdater to the list and asks
 * WS_Client.GetCheckDeptQueue for that hospital's queues through HttpProxy, whose result reaches
 * the NetHandler's case 1 and fills the adapter. The OK button then reads the ListView's checked
 * positions, copies the name, queue count and average wait of each ticked row into a map, and
 * starts Recommend with the list of maps.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.CheckDeptQueue;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.EasyBaseAdapter;

public class GuideSelectItem extends BaseActivity
{
	private ListView lv;
	WS_Client ws_Client = WS_Client.getInstance();
	private MyAdater adapter;
	/**
	 * Hospital id from the "fhp_id" intent extra, -1 when the extra is absent; the request in
	 * initData reads it.
	 */
	int fhp_id;
	/**
	 * 用于存放被选中项的HashMap
	 */
	HashMap<String, Object> checkedItemInfo=null;
	/**
	 * Rebuilt on every OK click: it is cleared first so a second click after coming back does not
	 * append to the earlier selection.
	 */
	List<HashMap<String,Object>> checkedItemInfos = new ArrayList<HashMap<String,Object>>();
	
	@SuppressLint("HandlerLeak")
	NetHandler handler = new NetHandler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				// A null result shows a hint and leaves the adapter empty; any non-null list, even
				// an empty one, replaces the adapter data.
				List<CheckDeptQueue> lists = (List<CheckDeptQueue>) msg.obj;
				if (lists == null)
				{
					showHint("没有检查项目");
					return;
				}
				adapter.setData(lists);
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void initView()
	{
		setContentView(R.layout.guide_select_item);
		lv = (ListView) findViewById(R.id.guide_select_item_list);
	}

	@Override
	public void initListener()
	{
		findViewById(R.id.guide_select_item_ok).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				checkedItemInfos.clear();
				SparseBooleanArray checkedItems = lv.getCheckedItemPositions();
				// A row ticked and unticked again stays in the array as false, so look for a true one.
				if (checkedItems.indexOfValue(true) < 0)
				{
					handler.showHint("你还没有选择需要检查的项目");
					return;
				}
				// Example: rows 0 and 2 ticked and row 1 ticked then unticked gives keys 0, 1, 2
				// with values true, false, true, so two maps are added, for rows 0 and 2.
				for (int i = 0; i < checkedItems.size(); i++)
				{

					int key = checkedItems.keyAt(i);

					if (key == ListView.INVALID_POSITION)
					{
						continue;
					}

					boolean isChecked = checkedItems.valueAt(i);
					if (isChecked)
					{
						System.out.println("adapter.size()------->"+checkedItems.keyAt(i));
						checkedItemInfo =new HashMap<String, Object>();
						// The row key is used as an adapter index, and the keys Item, Queue_Num
						// and Wait_Time are what any reader of the checkedItemInfos extra depends
						// on.
						checkedItemInfo.put("Item", adapter.getItem(key).fItemName);
						checkedItemInfo.put("Queue_Num", adapter.getItem(key).fQueueNum);
						checkedItemInfo.put("Wait_Time", adapter.getItem(key).fAverageWatingTime);
						checkedItemInfos.add(checkedItemInfo);
					}
				}
				startActivity(new Intent(GuideSelectItem.this, Recommend.class).putExtra("checkedItemInfos", (Serializable) checkedItemInfos));
			}
		});
		
		
	}

	@Override
	public void initData()
	{
		initTitle(true, getString(R.string.guide));
		
		fhp_id = getIntent().getIntExtra("fhp_id", -1);
		adapter=new MyAdater(null);
		lv.setAdapter(adapter);
		
		// Request code 1 pairs with the handler's case 1, which casts msg.obj to
		// List<CheckDeptQueue>, so the code and this return type must stay matched.
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<CheckDeptQueue>>()
		{

			@Override
			public List<CheckDeptQueue> action()
			{
				return ws_Client.GetCheckDeptQueue(fhp_id);
			}
		});
		
	}
	
	public static class ItemState
	{
		public String dept_name;
		public int dept_queue_num;
		public int dept_wait_time;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	private void getData()
	{

	}


	class MyAdater extends EasyBaseAdapter<CheckDeptQueue, ViewHolder>
	{

		public MyAdater(List<CheckDeptQueue> lists)
		{
			super(lists, R.layout.guide_selsct_item_item);
		}

		@Override
		public ViewHolder initViewHolder(int positon, View convertView)
		{

			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, CheckDeptQueue item, ViewHolder holder)
		{
			holder.item.setText(item.fItemName);
			// An empty queue number or wait time shows as 0; for example a wait of "" shows "0分钟"
			// and "12" shows "12分钟".
			holder.item_queue_num.setText("".equals(item.fQueueNum)?"0":item.fQueueNum);
			holder.item_wait_time.setText(("".equals(item.fAverageWatingTime)?"0":item.fAverageWatingTime)+"分钟");

		}

	}

	static class ViewHolder extends EasyBaseAdapter.BaseViewHolder
	{
		/**
		 * These field initialisers run after super(rootView) has returned, the same order as
		 * assigning them in the constructor body.
		 */
		TextView item = getView(R.id.guide_select_item_name);
		TextView item_queue_num = getView(R.id.guide_select_item_queue_num);
		TextView item_wait_time = getView(R.id.guide_select_item_wait_time);

		public ViewHolder(View rootView)
		{
			super(rootView);
		}
	}

}
