/*
 * Two-pane department browser for one hospital. The left list holds parent departments built from
 * two parallel resource arrays, and the right list shows sub-department queues for the chosen
 * parent. initData reads fhp_id and fhp_name from the intent, then loads the first parent's queues
 * as message 4; tapping a left row selects it and loads that parent's queues as message 3. Both
 * messages replace the right adapter's data. A right-row tap opens GuideDoctor with the
 * sub-department id, hospital id and name, and a separate button opens GuideSelectItem with the
 * hospital id.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.DepartmentSubQueue;
import com.mh.miass.bean.FatherDept;
import com.mh.miass.bean.GuideData;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.ArrayList;
import java.util.List;

import util.EasyBaseAdapter;

public class GuideDept extends BaseActivity {

	private ListView listFirst;
	private ListView listSecond;
	private DeptAllAdapter firstAdapter;
	private DeptChildAdapter secondAdapter;
	/**
	 * Filled in getData together with fatherDepts; index i of both arrays describes one parent
	 * department.
	 */
	private int[] fatherDeptsID;
	private String[] fatherDepts;
	private WS_Client ws_Client = WS_Client.getInstance();
	/**
	 * Stays -1 until initData reads the intent, and is also -1 when the extra is absent.
	 */
	int fhp_id = -1;
	String fhp_name = "";
	@SuppressLint("HandlerLeak")
	public Handler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				@SuppressWarnings("unchecked")
				List<DepartmentSubQueue> listsChild = (List<DepartmentSubQueue>) msg.obj;
				// A null result is passed on as message 0 and the right list keeps its rows.
				if (listsChild == null) {
					sendEmptyMessage(0);
					return;
				}
				secondAdapter.setData(listsChild);

				break;
			case 4:
				@SuppressWarnings("unchecked")
				List<DepartmentSubQueue> list = (List<DepartmentSubQueue>) msg.obj;
				if (list == null) {
					sendEmptyMessage(0);
					return;
				}
				secondAdapter.setData(list);

				break;
			}
		};
	};

	public void initView() {
		setContentView(R.layout.guide_dept);
		listSecond = (ListView) findViewById(R.id.guide_second_list);
		listFirst = (ListView) findViewById(R.id.guide_first_list);
	}

	public void initListener() {

		listFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parantView, View arg1,
					int position, long arg3) {
				FatherDept fatherDept = (FatherDept) parantView
						.getItemAtPosition(position);
				final int fID = fatherDept.fID;
				// The selected index is set before notifyDataSetChanged, so the rebind in
				// DeptAllAdapter.initData checks only the new row.
				firstAdapter.setSelectPosition(position);
				firstAdapter.notifyDataSetChanged();
				// fID is final so the request can read it; the queues arrive as message 3.
				HttpProxy.action(handler, 3,
						new HttpProxy.IRequest<List<DepartmentSubQueue>>() {
							@Override
							public List<DepartmentSubQueue> action() {
								return ws_Client.GetQueueByDeptSub(fhp_id, fID);
							}
						});
			}
		});

		listSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parentView, View arg1,
					int position, long arg3) {
				DepartmentSubQueue departmentSubQueue = (DepartmentSubQueue) parentView
						.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("fDeptID", departmentSubQueue.DeptID);
				intent.putExtra("fhp_id", fhp_id);
				intent.putExtra("fhp_name",fhp_name);
				intent.setClass(GuideDept.this, GuideDoctor.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.bt_guide_doctor_item).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.putExtra("fhp_id", fhp_id);
						intent.setClass(GuideDept.this, GuideSelectItem.class);
						startActivity(intent);
					}

				});
	}

	public void initData() {

		initTitle(true, getString(R.string.guide));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The back button clears GuideData.hos_name before closing the screen.
				GuideData.hos_name = "";
				finish();// 返回
			}
		});
		Intent intent = getIntent();
		fhp_id = intent.getIntExtra("fhp_id", -1);
		fhp_name = intent.getStringExtra("fhp_name");
		// firstAdapter must be set before the request below, because that request reads the
		// adapter's first item.
		firstAdapter = new DeptAllAdapter(getData());
		listFirst.setAdapter(firstAdapter);
		secondAdapter = new DeptChildAdapter(null);
		listSecond.setAdapter(secondAdapter);
		HttpProxy.action(handler, 4, new HttpProxy.IRequest<List<DepartmentSubQueue>>() {
			@Override
			public List<DepartmentSubQueue> action() {
				// Runs inside the request and assumes the fatherDepts resource array is non-empty,
				// since it reads item 0.
				int firstID = firstAdapter.getItem(0).fID;
				return ws_Client.GetQueueByDeptSub(fhp_id, firstID);
			}
		});
	}

	private List<FatherDept> getData() {
		fatherDepts = getResources().getStringArray(R.array.fatherDepts);
		fatherDeptsID = getResources().getIntArray(R.array.fatherDeptsID);

		List<FatherDept> list = new ArrayList<FatherDept>();

		// The loop runs over the names array, so fatherDeptsID needs at least as many entries;
		// e.g. 5 names need 5 ids.
		for (int i = 0; i < fatherDepts.length; i++) {
			FatherDept father = new FatherDept();
			father.fName = fatherDepts[i];
			father.fID = fatherDeptsID[i];
			list.add(father);
		}
		return list;
	}

	static class DeptAllViewHolder extends EasyBaseAdapter.BaseViewHolder {
		RadioButton tv_dept;

		public DeptAllViewHolder(View rootView) {
			super(rootView);
			tv_dept = getView(R.id.tv_dept_all_item);
		}

	}

	static class DeptChildViewHolder extends EasyBaseAdapter.BaseViewHolder {
		TextView ChildDept, QueueNum, dept_child_item;

		public DeptChildViewHolder(View rootView) {
			super(rootView);
			ChildDept = getView(R.id.tv_dept_child_item);
			QueueNum = getView(R.id.queue_num);
			dept_child_item = getView(R.id.dept_child_item);
		}

	}

	class DeptAllAdapter extends
			EasyBaseAdapter<FatherDept, DeptAllViewHolder> {

		/**
		 * Starts at 0, so the first row is checked, which matches the first parent loaded by
		 * initData.
		 */
		private int selectPosition;

		public DeptAllAdapter(List<FatherDept> lists) {
			super(lists, R.layout.layout_dept_all_item);
		}

		public void setSelectPosition(int position) {
			if (selectPosition != position) {
				this.selectPosition = position;
			}
		}

		@Override
		public DeptAllViewHolder initViewHolder(int position, View convertView) {
			return new DeptAllViewHolder(convertView);
		}

		@Override
		public void initData(int position, FatherDept item,
				DeptAllViewHolder holder) {
			holder.tv_dept.setText(item.fName);
			// The checked state is set for every row, so a recycled radio button never keeps
			// another row's state.
			holder.tv_dept.setChecked(selectPosition == position);
		}

	}

	class DeptChildAdapter extends
			EasyBaseAdapter<DepartmentSubQueue, DeptChildViewHolder> {

		public DeptChildAdapter(List<DepartmentSubQueue> listsChild) {
			super(listsChild, R.layout.layout_dept_child_item);
		}

		@Override
		public DeptChildViewHolder initViewHolder(int position, View convertView) {
			return new DeptChildViewHolder(convertView);
		}

		@Override
		public void initData(int position, DepartmentSubQueue item,
				DeptChildViewHolder holder) {
			// The row stripe is set for each position, as rows are recycled.
			Context context = holder.rootView.getContext();
			// Even positions use white2 and odd positions use white, e.g. rows 0, 2 and 4 share
			// one shade.
			int color = context.getResources().getColor(
					position % 2 == 0 ? R.color.white2 : R.color.white);
			holder.rootView.setBackgroundColor(color);
			holder.ChildDept.setText(item.DeptName);
			// An empty queue count is shown as "0".
			holder.QueueNum.setText("".equals(item.QueueNum) ? "0" : item.QueueNum);
			holder.dept_child_item.setText("排队人数：");
		}

	}

}
