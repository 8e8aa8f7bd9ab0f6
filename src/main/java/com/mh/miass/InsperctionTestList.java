/*
 * Shows the header of a test-type report and a table of its result rows. initData copies the
 * CheckReport passed under "userName" into the header views, keeps ReportID and fhp_id, and only
 * when that report exists asks WS_Client.GetLisSrvData for the rows; the handler's case 1 hands
 * them to Myadapter. Each row shows code, name, value, badge, unit and reference range from one
 * CheckResults_LIS.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.CheckReport;
import com.mh.miass.bean.CheckResults_LIS;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.List;

import util.EasyBaseAdapter;

public class InsperctionTestList extends BaseActivity {

	private TextView tv_userName;
	private TextView tv_information;
	private TextView tv_HosName;
	private TextView tv_ReportDate;
	private TextView tv_MedCard;
	private TextView tv_ApplyDate;
	private TextView tv_DocName;
	private TextView tv_Section;
	private TextView tv_ReoprtFromWho;
	private TextView tv_AuditAsWho;
	private TextView tv_InspectionItem;
	private TextView tv_Diagnose;
	private TextView tv_Remark;
	private CheckReport person;
	/**
	 * Key under which InspectionReport sends the CheckReport; it must match the sender's string.
	 */
	private static final String REPORT="userName";
	private ListView lv;
	
	/**
	 * Set from the passed report before the request is started, and read by the request when it
	 * runs.
	 */
	String reportID = "";
	String  fhp_id ="";
	private Myadapter adapter = null;
	WS_Client ws_Client = WS_Client.getInstance();

	@SuppressLint("HandlerLeak")
	private NetHandler handler = new NetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				@SuppressWarnings("unchecked")
				List<CheckResults_LIS> list = (List<CheckResults_LIS>) msg.obj;
				// The list from GetLisSrvData goes to the adapter as received; request code 1
				// below is what routes it here.
				adapter.setData(list);
				break;

			default:
				break;
			}

		}

	};

	@Override
	public void initView() {
		setContentView(R.layout.insperction_test);
		tv_userName = (TextView) findViewById(R.id.tv_insperction_test_username);
		tv_information = (TextView) findViewById(R.id.tv_insperction_test_information);
		tv_HosName = (TextView) findViewById(R.id.tv_insperction_test_hos_name);
		tv_ReportDate = (TextView) findViewById(R.id.tv_insperction_test_inspection_date);
		tv_MedCard = (TextView) findViewById(R.id.tv_insperction_test_card_id_name);
		tv_ApplyDate = (TextView) findViewById(R.id.tv_insperction_test_apply_for_date);
		tv_DocName = (TextView) findViewById(R.id.tv_insperction_test_Doctor);
		tv_Section = (TextView) findViewById(R.id.tv_insperction_test_section);
		tv_ReoprtFromWho = (TextView) findViewById(R.id.tv_insperction_test_report_man);
		tv_AuditAsWho = (TextView) findViewById(R.id.tv_insperction_test_audit_man);
		tv_InspectionItem = (TextView) findViewById(R.id.tv_insperction_test_inspection_item);
		tv_Diagnose = (TextView) findViewById(R.id.tv_insperction_test_diagnose);
		tv_Remark = (TextView) findViewById(R.id.tv_insperction_test_remark);

		lv = (ListView) findViewById(R.id.lv_inspection_report);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.inspection_list_test_title));
		person = (CheckReport) getIntent().getSerializableExtra(REPORT);
		// The adapter is set before the report is checked, so the list view has an adapter even
		// when no request is made.
		adapter = new Myadapter(null);
		lv.setAdapter(adapter);
		if (person != null) {

			tv_userName.setText("姓名：" + person.Name);
			tv_information.setText("性别：" + person.Sex + "      年龄:" + person.Age);
			tv_HosName.setText(person.HospitalName);
			tv_ReportDate.setText(person.ReportDate);
			tv_MedCard.setText(person.MedicalCard);
			tv_ApplyDate.setText(person.ApplyDate);
			tv_DocName.setText(person.ApplyDoctor);
			tv_Section.setText(person.ApplyDept);
			tv_ReoprtFromWho.setText(person.ReportPerson);
			tv_AuditAsWho.setText(person.AuditPerson);
			tv_InspectionItem.setText(person.CheckProject);
			tv_Diagnose.setText(person.Diagnosis);
			tv_Remark.setText(person.DiagnosisPrompt);
			reportID = person.ReportID;
			fhp_id = person.fhp_id;

			// The request is issued only inside the non-null branch, so without a report no
			// network call happens and only the hint is shown.
			HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<CheckResults_LIS>>() {

				@Override
				public List<CheckResults_LIS> action() {
					return ws_Client.GetLisSrvData(reportID,fhp_id);
				}
			});

		} else {
			handler.showHint("你好没有诊疗卡哦");
		}

	}
	
	public static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {

		TextView fitem_code = null;
		TextView fitem_name = null;
		TextView fvalue = null;
		TextView fitem_badge = null;
		TextView fitem_unit = null;
		TextView fitem_ref = null;

		/**
		 * Views are looked up here, after super(rootView) has run, rather than in field
		 * initialisers as the other holders do; both orders run after the superclass constructor.
		 */
		public ViewHolder(View rootView) {
			super(rootView);
			fitem_code = getView(R.id.tv_test_1);
			fitem_name = getView(R.id.tv_test_2);
			fvalue = getView(R.id.tv_test_3);
			fitem_badge = getView(R.id.tv_test_4);
			fitem_unit = getView(R.id.tv_test_5);
			fitem_ref = getView(R.id.tv_test_6);

		}
	}
	class Myadapter extends EasyBaseAdapter<CheckResults_LIS, ViewHolder> {

		public Myadapter(List<CheckResults_LIS> list) {
			super(list, R.layout.test_item);
		}

		@Override
		public ViewHolder initViewHolder(int positon, View convertView) {

			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, CheckResults_LIS item, ViewHolder holder) {

			// The six result fields are copied to the views as they are; no empty-value defaults
			// are applied here, unlike the queue screen.
			holder.fitem_code.setText(item.fitem_code);
			holder.fitem_name.setText(item.fitem_name);
			holder.fitem_badge.setText(item.fitem_badge);

			holder.fitem_ref.setText(item.fitem_ref);
			holder.fitem_unit.setText(item.fitem_unit);
			holder.fvalue.setText(item.fvalue);
		}

	}


	@Override
	protected void onResume() {
		// An empty Const.uid opens LoginActivity and finishes this screen; the base onResume still
		// runs afterwards.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onResume();
	}
}
