/*
 * Shows the header of an image-type report and the list of its image results. initData binds an
 * empty CheckReport_PACS_ViewAdapter, copies the fields of the CheckReport passed under "userName"
 * into the header views and keeps its ReportID and fhp_id, then asks WS_Client.GetPacsSrvData for
 * the images. When the handler's case 1 receives them it fills the adapter and only then installs
 * itemClick, which opens ImageViewTestActivity with the tapped result's ImageName under "pic".
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.adapter.CheckReport_PACS_ViewAdapter;
import com.mh.miass.bean.CheckReport;
import com.mh.miass.bean.CheckResults_PACS;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

import java.io.Serializable;
import java.util.List;

public class InsperctionList extends BaseActivity {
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
	private ListView listView;
	/**
	 * Key under which InspectionReport sends the CheckReport.
	 */
	private static final String REPORT = "userName";
	/**
	 * Key ImageViewTestActivity reads the picture URL from.
	 */
	private static final String PIC = "pic";
	private CheckReport person;
	CheckReport_PACS_ViewAdapter adapter;
	WS_Client ws_Client = WS_Client.getInstance();
	/**
	 * Both start empty and are replaced from the passed report in initData; the request reads them
	 * when it runs.
	 */
	String reportID = "";
	String fhp_id = "";

	@SuppressLint("HandlerLeak")
	private NetHandler handler = new NetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				List<CheckResults_PACS> arrayList = (List<CheckResults_PACS>) msg.obj;

				adapter.setData(arrayList);

				// 加载每个图片的监听
				listView.setOnItemClickListener(new itemClick());

				break;

			default:
				break;
			}

		}

	};

	@Override
	public void initView() {
		setContentView(R.layout.insperction_list);
		tv_userName = (TextView) findViewById(R.id.tv_insperction_list_username);
		tv_information = (TextView) findViewById(R.id.tv_insperction_list_information);
		tv_HosName = (TextView) findViewById(R.id.tv_insperction_hos_name);
		tv_ReportDate = (TextView) findViewById(R.id.tv_insperction_report_date);
		tv_MedCard = (TextView) findViewById(R.id.tv_insperction_card_id);
		tv_ApplyDate = (TextView) findViewById(R.id.tv_insperction_apply_for_date);
		tv_DocName = (TextView) findViewById(R.id.tv_insperction_Doctor);
		tv_Section = (TextView) findViewById(R.id.tv_insperction_section);
		tv_ReoprtFromWho = (TextView) findViewById(R.id.tv_insperction_report_man);
		tv_AuditAsWho = (TextView) findViewById(R.id.tv_insperction_audit_man);
		tv_InspectionItem = (TextView) findViewById(R.id.tv_insperction_inspection_item);
		tv_Diagnose = (TextView) findViewById(R.id.tv_insperction_diagnose);
		tv_Remark = (TextView) findViewById(R.id.tv_insperction_remark);

		listView = (ListView) findViewById(R.id.list);

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.inspection_list_test_title));

		adapter = new CheckReport_PACS_ViewAdapter(null,OSSImageLoader.INSTANCE);
		listView.setAdapter(adapter);

		person = (CheckReport) getIntent().getSerializableExtra(REPORT);

		if (person != null) {

			System.out.println("person --->" + person.Name);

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

		} else {
			// Without a report only a hint is shown; the header stays unfilled and the request
			// below still runs with the initial reportID and fhp_id.
			handler.showHint("你还没有诊疗卡哦");
		}

		// Request code 1 matches case 1 in the handler, which casts msg.obj to
		// List<CheckResults_PACS>.
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<CheckResults_PACS>>() {

			@Override
			public List<CheckResults_PACS> action() {
				return ws_Client.GetPacsSrvData(reportID,fhp_id);
			}
		});
	}

	class itemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			Intent intent = new Intent(InsperctionList.this, ImageViewTestActivity.class);
			Bundle bundle = new Bundle();
			// The row item is cast to CheckResults_PACS, and its ImageName is sent as a
			// Serializable under PIC, which ImageViewTestActivity casts back to String and loads.
			CheckResults_PACS result = (CheckResults_PACS) adapterView.getItemAtPosition(position);
			Serializable image = result.ImageName;
			bundle.putSerializable(PIC, image);
			intent.putExtras(bundle);
			startActivity(intent);

		}
	}

	@Override
	protected void onResume() {
		// An empty Const.uid opens LoginActivity and finishes this screen; super.onResume runs in
		// both cases.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onResume();
	}
}
