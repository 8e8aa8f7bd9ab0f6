/*
 * Lists the doctors on duty in the sub-department chosen earlier, using the hospital ID and
 * hos_ChildDept_ID held in the static AppointmentRegisterInfo fields. initData attaches an empty
 * adapter and starts one HttpProxy request whose result comes back to the handler under what code
 * 1 and replaces the adapter's data. Clicking a doctor copies that doctor's details into
 * AppointmentRegisterInfo and then calls the host activity, which onAttach requires to implement
 * SelectDoctorItemClickListener.
 */
package com.mh.miass.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseFragment;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.R;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.DoctorInfo;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

import java.util.List;

import util.EasyBaseAdapter;

public class SelectDoctor extends BaseFragment {
	private View rootView;
	private ListView doc_list;
	WS_Client ws_Client=WS_Client.getInstance();
	OSSImageLoader imageLoader = OSSImageLoader.INSTANCE;
	DocListAdapter adapter;
	private SelectDoctorItemClickListener mListener;
	@SuppressLint("HandlerLeak")
	private Handler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				List<DoctorInfo> Doclists = (List<DoctorInfo>) msg.obj;
				// A null result posts a what -1 message carrying a "no doctor on duty in this
				// department" text back to this handler, and the null list is still passed to
				// setData.
				if(Doclists == null)
				{
					this.obtainMessage(-1,"该科室下没有医生在值").sendToTarget();
				}
				adapter.setData(Doclists);
				break;
			}
		}

	};
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.select_doctor, container, false);
			doc_list = (ListView) rootView.findViewById(R.id.select_doctor_list);
		return rootView;
	}

	@Override
	public void initListener() {
		doc_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			 public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				DoctorInfo doctor=(DoctorInfo) parent.getItemAtPosition(position);
				// Every field is written before the listener call, so whatever the host shows next
				// reads this doctor's values.
				AppointmentRegisterInfo.doc_name=doctor.fDoctorName;
				AppointmentRegisterInfo.doc_title=doctor.fTitle;
				AppointmentRegisterInfo.doc_id=doctor.fID;
				AppointmentRegisterInfo.doc_introduce=doctor.fResume;
				AppointmentRegisterInfo.doc_Specialty=doctor.fSpecialty;
				AppointmentRegisterInfo.Outpatient_type=doctor.fOutpatientType;
				AppointmentRegisterInfo.doc_price=doctor.fCost;
				AppointmentRegisterInfo.doc_pic=doctor.fImgUrl;
				mListener.OnSelectDoctorItemClickListener();
			}
		});
	}

	@Override
	public void initData() {
		adapter = new DocListAdapter(null);
		doc_list.setAdapter(adapter);
		getDocList();
	}

	private void getDocList() {
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<DoctorInfo>>() {
			@Override
			public List<DoctorInfo> action() {
				// hos_ChildDept_ID is the value stored when a sub-department was clicked in
				// SelectDept, so it must be set before this fragment's initData runs.
				return ws_Client.GetDoctorArray(AppointmentRegisterInfo.hos_id,
						AppointmentRegisterInfo.hos_ChildDept_ID);
			}
		});
	}
	static class ViewHolder extends EasyBaseAdapter.BaseViewHolder{
		ImageView doc_pic;
		TextView doc_name;
		TextView doc_title;
		TextView doc_hos;
		TextView doc_Introduce;
		TextView doc_dept;
		TextView doc_QueueNum;

		public ViewHolder(View rootView) {
			super(rootView);
			doc_pic=(ImageView) getView(R.id.docdor_pic);
			doc_name=(TextView) getView(R.id.doctor_name);
			// Fake bold thickens the name through the paint, without needing a bold font face.
			doc_name.getPaint().setFakeBoldText(true);
			doc_QueueNum=(TextView) getView(R.id.doc_queue_num);
			doc_title=(TextView) getView(R.id.doctor_title);
			doc_hos=(TextView) getView(R.id.doctor_hosName);
			doc_dept=(TextView) getView(R.id.doctor_hosDept);
			doc_Introduce=(TextView) getView(R.id.docdor_introduce);
		}

		
	}
	class DocListAdapter extends EasyBaseAdapter<DoctorInfo, ViewHolder> {

		public DocListAdapter(List<DoctorInfo> doclists) {
			super(doclists, R.layout.select_doctor_list_item);
		}

		@Override
		public ViewHolder initViewHolder(int position, View convertView) {
			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, DoctorInfo item, ViewHolder holder) {
			holder.doc_dept.setText(item.fDepartment);
			// The hospital name comes from the shared selection, not from the doctor item, so
			// every row shows the same hospital.
			holder.doc_hos.setText(AppointmentRegisterInfo.hos_name);
			holder.doc_Introduce.setText(item.fResume);
			holder.doc_name.setText(item.fDoctorName);
			String surplus=item.fSurplusNum;
			// As in the department list, an empty remaining count shows as "0".
			if("".equals(item.fSurplusNum)){
				surplus="0";
			}
			holder.doc_QueueNum.setText(surplus);
			holder.doc_title.setText(item.fTitle);
			// The tag records which URL this possibly recycled row currently wants before any
			// asynchronous load starts.
			holder.doc_pic.setTag(item.fImgUrl);
			// An empty URL shows the bundled log drawable instead of starting a load; the URL must
			// not be null, since equals is called on it.
			if (item.fImgUrl.equals("")) {
				holder.doc_pic.setImageResource(R.drawable.log);
			} else {
				imageLoader.showImageByAsyncTask(holder.doc_pic,
						item.fImgUrl);
			}

		}

	}

	public interface SelectDoctorItemClickListener {
        public void OnSelectDoctorItemClickListener();
    }
	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Same attach-time check as in SelectDept: a host without the interface fails here with a
        // ClassCastException naming the activity.
        try {
        	mListener = (SelectDoctorItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SelectDoctorItemClickListener");
        }
    }
}
