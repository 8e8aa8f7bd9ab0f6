/*
 * Shows the doctors queued under one sub-department of one hospital. initData reads fDeptID,
 * fhp_id and fhp_name from the intent and attaches an empty GuideDoctorAdapter. getDocList then
 * fetches the doctor queues through HttpProxy as message 1, which fills the adapter. Each row
 * shows the doctor's details and hospital name, plus either the queue count and average wait or a
 * rest layout, chosen by fIsOnLine. Row taps only show a hint.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.DoctorQueue;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

import java.util.List;

import util.EasyBaseAdapter;

public class GuideDoctor extends BaseActivity{
	
	private ListView listView;
	GuideDoctorAdapter adapter;
	String fhp_name;
	
	WS_Client ws_Client = WS_Client.getInstance();
	OSSImageLoader imageLoader = OSSImageLoader.INSTANCE;
	
	/**
	 * Both ids stay -1 until initData reads them, and remain -1 if the extra is missing;
	 * getDocList sends them as they are.
	 */
	int fDeptID = -1;
	int fhp_id = -1;
	
	@SuppressLint("HandlerLeak")
	NetHandler handler = new NetHandler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				List<DoctorQueue> doctorQueues = (List<DoctorQueue>)msg.obj;
				// A null result is passed on as message 0, leaving the list unchanged.
				if(doctorQueues != null){
					adapter.setData(doctorQueues);
				}else{
					sendEmptyMessage(0);
				}
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void initView() {
		setContentView(R.layout.guide_doctor);
		listView = (ListView) findViewById(R.id.guide_doctor_list);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				handler.showHint("敬请期待");
			}
		});
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.guide));
		Intent intent = getIntent();
		fDeptID = intent.getIntExtra("fDeptID",-1);
		fhp_id = intent.getIntExtra("fhp_id",-1);
		fhp_name = intent.getStringExtra("fhp_name");
		// A missing name becomes empty, so each row's hospital text is blank rather than null.
		fhp_name = (fhp_name == null? "" : fhp_name);
		adapter = new GuideDoctorAdapter(null);
		listView.setAdapter(adapter);
		
		getDocList();
	}
	
	private void getDocList(){
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<DoctorQueue>>() {
			@Override
			public List<DoctorQueue> action() {
				return ws_Client.GetDoctorQueue(fhp_id, fDeptID);
			}
		});
	}
	
	class GuideDoctorAdapter extends EasyBaseAdapter<DoctorQueue, GuideDoctor.ViewHolder>{

		public GuideDoctorAdapter(List<DoctorQueue> doclists) {
			super(doclists, R.layout.guide_doctor_list_item);
		}

		@Override
		public ViewHolder initViewHolder(int position, View convertView) {
			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, DoctorQueue item, ViewHolder holder) {
			if(item.fIsOnLine){
				// Each branch hides the other layout, as a recycled view may show it.
				holder.ll_work.setVisibility(View.VISIBLE);
				holder.ll_rest.setVisibility(View.GONE);
				holder.doc_QueueNum.setText(String.valueOf(item.fQueueNum));
				// The average wait is shown with a minutes suffix, e.g. 15 becomes 15 followed by
				// the unit.
				holder.doc_wait_time.setText(String.valueOf(item.fAverageWaitingTime) + "分钟");
			}else{
				holder.ll_rest.setVisibility(View.VISIBLE);
				holder.ll_work.setVisibility(View.GONE);
			}
			holder.doc_dept.setText(item.fDeptName);
			holder.doc_hos.setText(fhp_name);
			holder.doc_Introduce.setText(item.fSpecialty);
			holder.doc_name.setText(item.fDoctorName);
			holder.doc_title.setText(item.fTitle);
			// The placeholder is set before the async load, so a recycled view does not keep the
			// previous doctor's picture while the new one loads.
			holder.doc_pic.setTag(item.fImgUrl);
			holder.doc_pic.setImageResource(R.drawable.log);
			imageLoader.showImageByAsyncTask(holder.doc_pic, item.fImgUrl);
		}
		
	}
	
	class ViewHolder extends EasyBaseAdapter.BaseViewHolder{
		ImageView doc_pic;
		TextView doc_name,doc_dept,doc_hos,doc_QueueNum,doc_wait_time,doc_Introduce,doc_title;
		LinearLayout ll_work,ll_rest;
		public ViewHolder(View rootView) {
			super(rootView);
			doc_pic = getView(R.id.guide_docdor_pic);
			doc_dept = getView(R.id.guide_doctor_hosDept);
			doc_hos = getView(R.id.guide_doctor_hosName);
			doc_Introduce = getView(R.id.guide_docdor_introduce);
			doc_name = getView(R.id.guide_doctor_name);
			ll_work = getView(R.id.guide_work);
			ll_rest = getView(R.id.guide_rest);
			// Bold is applied once when the holder is built, and it carries to every row that
			// reuses this holder.
			doc_name.getPaint().setFakeBoldText(true);
			doc_QueueNum = getView(R.id.guide_queue_num);
			doc_wait_time = getView(R.id.guide_wait_time);
			doc_title = getView(R.id.guide_doctor_title);
		}
	}
}
