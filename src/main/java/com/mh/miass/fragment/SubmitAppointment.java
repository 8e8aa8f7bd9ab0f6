/*
 * Shows the details of the appointment being booked, lets the user pick or add a patient, and
 * submits the booking. The booking data comes from static fields of AppointmentRegisterInfo.
 * initData copies these fields into the views and starts the patient-list request. The reply
 * arrives in handler, which sets the shared flag and shows the chosen patient. Navigation and
 * patient edits go to the host activity through SubmitAppointmentListener, which onAttach
 * requires. The adapter at the end binds one patient per row and uses the same toggle state as the
 * header.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.BaseFragment;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.R;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.Person;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

import java.util.List;

import util.EasyBaseAdapter;

/**
 * 描述：提交预约页
 */
public class SubmitAppointment extends BaseFragment {
	/**
	 * These views are bound once in initView(LayoutInflater, ...). They are then written by
	 * initData and by initView(View).
	 */
	private TextView doc_name, doc_title, doc_hos, doc_dept, submit_doc_date,
			submit_doc_type, submit_doc_price, tv_phone, tv_submit_name,
			tv_alter_info, tv_delect_info;
	private ImageView doc_pic;
	WS_Client ws_Client = WS_Client.getInstance();
	private ImageButton ib_submit_info;
	/**
	 * Host activity, set in onAttach. Every navigation and patient action goes through it, so it
	 * must be set before any click arrives.
	 */
	SubmitAppointmentListener mListener;
	private TextView submit_add;
	private LinearLayout submit_change_info;
	/**
	 * Patient-list state: 0 before any reply, 1 when the list came back non-null, and 2 when it
	 * came back null. Because it is static, the value is shared by all instances and outlives this
	 * fragment.
	 */
	static int flag = 0;
	/**
	 * True while the edit/delete panel is hidden, and each tap on the patient button flips it. The
	 * adapter rows use this same field, so one toggle state covers the header and every row.
	 */
	boolean submitflag = true;
	OSSImageLoader imageLoader = OSSImageLoader.INSTANCE;

	@SuppressLint("HandlerLeak")
	public Handler handler = new NetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cases match the codes passed to HttpProxy.action: 1 for the patient list
			// requested in getData, and 3 for the booking submit.
			switch (msg.what) {
			case 1:
				List<Person> list = (List<Person>) msg.obj;
				// A null list sets flag to 2. Any flag other than 1 makes the patient-selection
				// click show the add-a-patient toast instead of navigating.
				if (list != null) {
					flag = 1;
				} else {
					flag = 2;
				}
				// Refreshes the patient section now that flag holds the latest outcome.
				initView(rootView);
				break;
			case 3:
				String message = msg.obj.toString();
				// Only this exact server text counts as success. Any other text is treated as a
				// message to show.
				if (message.equals("操作成功")) {
					mListener.OnSubmitOK();
				} else {
					// Reposts the text under code -1. This switch ignores that code, so its
					// handling rests on the superclass handleMessage, which runs first for every
					// message.
					handler.obtainMessage(-1, message).sendToTarget();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 描述：提供一个传输数据的内部接口,
	 */
	public interface SubmitAppointmentListener {
		public void OnSelectPerson();

		public void OnNewPerson();

		void OnSubmitOK();

		void OnAlterInfoListener();

		void OnDelectInfoListener();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 判断该Activity是否实现了接口
		// 如果没有实现就抛出异常
		try {
			mListener = (SubmitAppointmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement SubmitAppointmentListener");
		}
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.submit_appoinment, container,
				false);
		doc_name = (TextView) view.findViewById(R.id.select_date_doc_name);
		doc_title = (TextView) view.findViewById(R.id.select_date_doc_title);
		doc_hos = (TextView) view.findViewById(R.id.submit_doc_hos);
		doc_dept = (TextView) view.findViewById(R.id.submit_doc_dept);
		doc_pic = (ImageView) view.findViewById(R.id.docdor_pic);
		submit_doc_date = (TextView) view.findViewById(R.id.submit_doc_date);
		submit_doc_type = (TextView) view.findViewById(R.id.submit_doc_type);
		submit_doc_price = (TextView) view.findViewById(R.id.submit_doc_price);
		submit_add = (TextView) view.findViewById(R.id.submit_add);
		submit_change_info = (LinearLayout) view
				.findViewById(R.id.submit_change_info);
		tv_submit_name = (TextView) view.findViewById(R.id.tv_submit_name);
		tv_phone = (TextView) view.findViewById(R.id.tv_id_card);
		tv_alter_info = (TextView) view.findViewById(R.id.tv_alter_info);
		tv_delect_info = (TextView) view.findViewById(R.id.tv_delect_info);
		ib_submit_info = (ImageButton) view.findViewById(R.id.ib_submit_info);
		return view;
	}

	@Override
	public void initListener() {
		// The patient-selection row refreshes the list, then navigates only if flag is 1. The flag
		// here still holds the outcome of the last handled reply, because getData returns before
		// its own reply is processed.
		rootView.findViewById(R.id.ll_submit_appoinment).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getData();
						if (flag == 1) {
							mListener.OnSelectPerson(); // 页面跳转
						} else {
							Toast.makeText(getActivity(), "你还没有添加过就诊人，请添加就诊人",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		rootView.findViewById(R.id.bt_submit_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The server reply returns to handler as code 3, and on success the host
						// is told through OnSubmitOK.
						HttpProxy.action(handler, 3,
								new HttpProxy.IRequest<String>() {

									@Override
									public String action() {
										// Date and morning/afternoon are joined with no separator
										// here, unlike the two-space form shown in initData. Age
										// is sent as text.
										return ws_Client.AddAppointment(
												AppointmentRegisterInfo.hos_id,
												Const.uid,
												AppointmentRegisterInfo.hos_ChildDept_ID,
												AppointmentRegisterInfo.doc_id,
												AppointmentRegisterInfo.Appointment_date
														+ AppointmentRegisterInfo.AmOrPm,
												AppointmentRegisterInfo.fPersonName,
												String.valueOf(AppointmentRegisterInfo.fPersonAge),
												AppointmentRegisterInfo.fPersonSex,
												AppointmentRegisterInfo.fPersonPhone);
									}
								});
					}
				});

		// Adding a patient is left to the host activity. initView(View) disables this view while
		// the edit panel is open.
		submit_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mListener.OnNewPerson();
			}
		});
	}

	@Override
	public void initData() {
		// Every value is read from AppointmentRegisterInfo's static fields, so they must be filled
		// before this fragment loads its data.
		doc_name.setText(AppointmentRegisterInfo.doc_name);
		doc_title.setText(AppointmentRegisterInfo.doc_title);
		doc_hos.setText(AppointmentRegisterInfo.hos_name);
		doc_dept.setText(AppointmentRegisterInfo.hos_ChildDept);
		// The picture loads asynchronously, and the text fields below do not wait for it.
		imageLoader.showImageByAsyncTask(doc_pic, AppointmentRegisterInfo.doc_pic);
		submit_doc_date.setText(AppointmentRegisterInfo.Appointment_date + "  "
				+ AppointmentRegisterInfo.AmOrPm);
		submit_doc_type.setText(AppointmentRegisterInfo.Outpatient_type);
		submit_doc_price.setText((String.valueOf(AppointmentRegisterInfo.doc_price)));
		// Starts the first patient-list request. The patient row is filled only when its reply
		// reaches handler.
		getData();
	}

	/**
	 * Queues a fetch of the current user's patients by Const.uid. The result is handled under code
	 * 1.
	 */
	private void getData() {
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<Person>>() {
			@Override
			public List<Person> action() {
				return ws_Client.GetPersonArray(Const.uid);
			}
		});
	}

	/**
	 * Fills the patient row only when the last list reply was non-null and a patient name and
	 * phone are already stored in AppointmentRegisterInfo. Otherwise the row stays as laid out.
	 */
	private void initView(View view) {
		if (flag == 1
				&& !AppointmentRegisterInfo.fPersonName.equals("")
				&& !AppointmentRegisterInfo.fPersonPhone.equals("")) {
			ib_submit_info.setVisibility(View.VISIBLE);
			tv_submit_name.setText(AppointmentRegisterInfo.fPersonName);
			tv_phone.setText(AppointmentRegisterInfo.fPersonPhone);
			ib_submit_info.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// An empty displayed name makes the tap do nothing.
					if (tv_submit_name.getText().toString().equals("")){
						
					}else{
					// Closing the panel: hide it and let the add-patient view take clicks again.
					if (!submitflag) {
						submit_change_info.setVisibility(View.GONE);
						submitflag = submitflag ? false : true;
						submit_add.setClickable(true);
					} else {
						// Opening the panel shows edit and delete and blocks clicks on the
						// add-patient view while the panel is open. Each opening sets the two
						// listeners again, which replaces the earlier ones.
						submitflag = submitflag ? false : true;
						submit_change_info.setVisibility(View.VISIBLE);
						submit_add.setClickable(false);
						tv_alter_info
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mListener.OnAlterInfoListener();// 修改就诊人
									}
								});
						tv_delect_info
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mListener.OnDelectInfoListener();// 删除就诊人
									}
								});
					}
					}
				}

			});
		}
	}

	/**
	 * Row views for the patient-list item layout, looked up by id once per row view through the
	 * base holder's getView.
	 */
	static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {

		public ImageView submit_user_pic ;
		public TextView tv_phone, submit_add, tv_submit_name, tv_alter_info,
				tv_delect_info;
		public ImageButton ib_submit_info;
		public LinearLayout submit_change_info;

		public ViewHolder(View rootView) {
			super(rootView);
			tv_phone = (TextView) getView(R.id.tv_id_card);
			submit_add = (TextView) getView(R.id.submit_add);
			tv_submit_name = (TextView) getView(R.id.tv_submit_name);
			tv_alter_info = (TextView) getView(R.id.tv_alter_info);
			tv_delect_info = (TextView) getView(R.id.tv_delect_info);
			ib_submit_info = (ImageButton) getView(R.id.ib_submit_info);
			submit_user_pic = (ImageView) getView(R.id.submit_user_pic);
			submit_change_info = (LinearLayout) getView(R.id.submit_change_info);
		}
	}

	/**
	 * 描述：适配器
	 */
	class MyAdapter extends EasyBaseAdapter<Person, ViewHolder> {

		/**
		 * Binds each Person to a row of submit_appoinment_item. Rows are built by initViewHolder
		 * and filled by initData.
		 */
		public MyAdapter(List<Person> list) {
			super(list, R.layout.submit_appoinment_item);
		}

		@Override
		public ViewHolder initViewHolder(int position, View convertView) {
			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, Person item, final ViewHolder holder) {
			// Shows the person's phone and name. The add view is made focusable on every bind, and
			// tapping the row's patient button undoes that.
			holder.tv_phone.setText(item.fPhone);
			holder.tv_submit_name.setText(item.fName);
			holder.submit_add.setFocusable(true);
			holder.submit_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mListener.OnNewPerson();
				}
			});
			holder.ib_submit_info.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					holder.submit_add.setFocusable(false);
					if (holder.tv_submit_name.getText().toString().equals("")) {
						
					} else {
					// This is the same toggle as the header patient button and shares submitflag
					// with it, so a tap in one place changes what the next tap elsewhere does. For
					// example, opening the header panel sets submitflag to false, so the next tap
					// on a row hides that row's panel instead of showing it.
					if (!submitflag) {
						holder.submit_change_info.setVisibility(View.GONE);
						submitflag = submitflag ? false : true;
					} else {
						submitflag = submitflag ? false : true;
						holder.submit_change_info.setVisibility(View.VISIBLE);
						holder.tv_alter_info
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										mListener.OnAlterInfoListener();
									}
								});
						holder.tv_delect_info
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										mListener.OnDelectInfoListener();
									}
								});
					}
				  }
				}
			});
		}
	}
}
