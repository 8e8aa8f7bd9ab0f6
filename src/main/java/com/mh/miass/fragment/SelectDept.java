/*
 * Shows a two-pane department picker: the left list holds top-level departments built from two
 * paired resource arrays, and the right list holds the sub-departments fetched for whichever
 * top-level entry is chosen. Each fetch goes through HttpProxy with the fragment's handler, whose
 * cases 3 and 4 both hand the returned list to the child adapter. The first department's children
 * load once in initData, and later clicks on the left list replace them. Clicking a child stores
 * its name and ID in the static AppointmentRegisterInfo fields, then notifies the host activity,
 * which onAttach requires to implement OnSelectDeptSelectListener.
 */
package com.mh.miass.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mh.BaseFragment;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.R;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.DeptChild;
import com.mh.miass.bean.FatherDept;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.ArrayList;
import java.util.List;

import util.EasyBaseAdapter;

public class SelectDept extends BaseFragment {
	WS_Client ws_Client = WS_Client.getInstance();
	private ListView DeptAll;
	private ListView DeptChild;
	private DeptAllAdapter adapter;
	private DeptChildAdapter childAdapter;
	private OnSelectDeptSelectListener mlistener;
	private String fatherDepts[];
	private int[] fatherDeptsID;
	FragmentManager fm;
	FragmentTransaction ft;
	@SuppressLint("HandlerLeak")
	public Handler handler=new NetHandler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				childAdapter.setData((List<DeptChild>) msg.obj);
				
				break;
			case 4:
				childAdapter.setData((List<DeptChild>) msg.obj);

				break;
			}
		}
	};
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.select_dept, container, false);

		DeptAll = (ListView) view.findViewById(R.id.lv_dept_all_list);
		DeptChild = (ListView) view.findViewById(R.id.select_dept_child_list);
		return view;
	}

	@Override
	public void initListener() {
		DeptAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				FatherDept dept=(FatherDept) parent.getItemAtPosition(position);
				AppointmentRegisterInfo.hos_FatherDept=dept.fName;
				// Copied to a final local because the anonymous request below captures it.
				final int fID=dept.fID;
				// Setting the index before notifyDataSetChanged makes initData redraw every
				// visible RadioButton, so only the clicked row stays checked.
				adapter.setSelectPosition(position);
				adapter.notifyDataSetChanged();
				HttpProxy.action(handler,
						3, new HttpProxy.IRequest<List<DeptChild>>() {
							@Override
							public List<DeptChild> action() {
								return ws_Client.GetDepartmentSub(AppointmentRegisterInfo.hos_id,
										fID);
							}
						});
			}

		});
		
		
		DeptChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeptChild child=(DeptChild) parent.getItemAtPosition(position);
				// These static fields are written before the listener is called, so whatever the
				// host does next sees the new selection; SelectDoctor reads hos_ChildDept_ID from
				// here.
				AppointmentRegisterInfo.hos_ChildDept=child.fName;
				AppointmentRegisterInfo.hos_ChildDept_ID=child.fID;
				mlistener.OnSelectDeptItemClicked();
			}

		});

	}

	@Override
	public void initData() {

		// Names and IDs are paired by index, so the ID array must be at least as long as the name
		// array or the loop throws ArrayIndexOutOfBoundsException.
		fatherDepts = getResources().getStringArray(R.array.fatherDepts);
		fatherDeptsID=getResources().getIntArray(R.array.fatherDeptsID);
		List<FatherDept> list = new ArrayList<FatherDept>();
		for (int i = 0; i < fatherDepts.length; i++) {
			FatherDept dept = new FatherDept();
			dept.fName = fatherDepts[i];
			dept.fID=fatherDeptsID[i];
			list.add(dept);
		}

		adapter = new DeptAllAdapter(list);
		DeptAll.setAdapter(adapter);

		childAdapter = new DeptChildAdapter(null);
		DeptChild.setAdapter(childAdapter);

		// load the sub-departments of the first department initially
		HttpProxy.action(handler, 4, new HttpProxy.IRequest<List<DeptChild>>() {

			@Override
			public List<DeptChild> action() {
				// Needs at least one top-level department; loading row 0 matches selectPosition's
				// default of 0, so the checked row and the shown children agree at start.
				int firstID = adapter.getItem(0).fID;
				return ws_Client.GetDepartmentSub(AppointmentRegisterInfo.hos_id, firstID);
			}
		});
		
		

	}

	private void getData() {

	}

	// 所有一级科室的adapter
	static class DeptAllViewHolder extends EasyBaseAdapter.BaseViewHolder {
		RadioButton tv_dept;
		public DeptAllViewHolder(View rootView) {
			super(rootView);
			tv_dept = (RadioButton) getView(R.id.tv_dept_all_item);
		}

	}

	class DeptAllAdapter extends EasyBaseAdapter<FatherDept, DeptAllViewHolder> {

		/**
		 * Defaults to 0, so row 0 is checked on first draw before any click.
		 */
		private int selectPosition;

		public DeptAllAdapter(List<FatherDept> lists) {
			super(lists, R.layout.layout_dept_all_item);
		}
		
		/**
		 * Only stores the index; the caller must call notifyDataSetChanged for the checkmarks to
		 * change.
		 */
		public void setSelectPosition(int position){
			if(selectPosition!=position){
				selectPosition=position;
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
			holder.tv_dept.setChecked(selectPosition==position);
		}

	}
	
	
	//二级科室的adapter

	static class DeptChildViewHolder extends EasyBaseAdapter.BaseViewHolder {
		TextView ChildDept;
		TextView QueueNum;
		TextView dept_child_item;
		public DeptChildViewHolder(View rootView) {
			super(rootView);
			ChildDept = (TextView) getView(R.id.tv_dept_child_item);
			QueueNum = (TextView) getView(R.id.queue_num);
			dept_child_item = (TextView) getView(R.id.dept_child_item);
			
		}

	}

	class DeptChildAdapter extends
			EasyBaseAdapter<DeptChild, DeptChildViewHolder> {

		public DeptChildAdapter(List<DeptChild> listsChild) {
			super(listsChild, R.layout.layout_dept_child_item);
		}

		@Override
		public DeptChildViewHolder initViewHolder(int position, View convertView) {
			return new DeptChildViewHolder(convertView);
		}

		@Override
		public void initData(int position, DeptChild item,
				DeptChildViewHolder holder) {
			
			// The stripe colour is set for each position, as rows are recycled.
			Context context = holder.rootView.getContext();
			// Even positions use white2 and odd ones white, e.g. rows 0 and 2 get white2 and row 1
			// gets white.
			int color = context.getResources().getColor(position % 2 == 0?R.color.white2:R.color.white);
			holder.rootView.setBackgroundColor(color);
			holder.ChildDept.setText(item.fName);
			String surplus=item.fSurplusNum;
			// An empty remaining count shows as "0"; any other value is passed to setText
			// unchanged.
			if("".equals(item.fSurplusNum)){
				surplus="0";
			}
			holder.QueueNum.setText(surplus);
			holder.dept_child_item.setText("剩余号：");
		}

	}
	public interface OnSelectDeptSelectListener {
        public void OnSelectDeptItemClicked();
    }
	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the interface fails at attach time with a
        // ClassCastException naming the activity, rather than on the first click.
        try {
            mlistener = (OnSelectDeptSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }
}
