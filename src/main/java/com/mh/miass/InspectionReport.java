/*
 * Lists the user's inspection reports and opens the matching detail screen for a tapped one.
 * initData binds an empty adapter and asks WS_Client.GetSrvDataList for the reports of Const.uid;
 * the handler's case 1 either fills the adapter or shows a hint. Each row shows hospital, project
 * and report date, with an icon picked by IsImage, and a tap sends the whole CheckReport under the
 * "userName" key to InsperctionList when IsImage is true or to InsperctionTestList otherwise.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.CheckReport;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.List;

import util.EasyBaseAdapter;

/**
 * 检验报告
 * 
 */
public class InspectionReport extends BaseActivity {
	private ListView lv;
	private InspectionReportAdapter adapter;
	/**
	 * Extra key shared with InsperctionList and InsperctionTestList, which read the report under
	 * the same string.
	 */
	private static final String REPORT="userName";
	
	WS_Client ws_Client = WS_Client.getInstance();

	@SuppressLint("HandlerLeak")
	private NetHandler handler = new NetHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				@SuppressWarnings("unchecked")
				List<CheckReport> arrayList = (List<CheckReport>) msg.obj;
				// No reports keep the list empty and show a hint instead.
				if (arrayList != null && !arrayList.isEmpty()) {
					adapter.setData(arrayList);
				} else {
					showHint("还没有检验报告哦");
				}
				break;

			default:
				break;
			}

		}

	};

	@Override
	public void initView() {
		setContentView(R.layout.inspection_report);
		lv = (ListView) findViewById(R.id.lv_inspection_report);
	}

	@Override
	public void initListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The cast assumes the list's items are CheckReport objects, as
				// InspectionReportAdapter's type declares.
				CheckReport person = (CheckReport) adapterView.getItemAtPosition(position);
				
				if (person.IsImage) {

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable(REPORT,person);
					intent.putExtras(bundle);
					intent.setClass(InspectionReport.this, InsperctionList.class);
					startActivity(intent);
				}

				else if (!person.IsImage) {

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable(REPORT,person);
					intent.putExtras(bundle);
					intent.setClass(InspectionReport.this, InsperctionTestList.class);
					startActivity(intent);
				}

			}
		});

	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.inspection_report));
		adapter = new InspectionReportAdapter(null);
		lv.setAdapter(adapter);
		// Request code 1 pairs with case 1 in the handler, which casts the result to
		// List<CheckReport>.
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<CheckReport>>() {

			@Override
			public List<CheckReport> action() {
				return ws_Client.GetSrvDataList(Const.uid);
			}
		});

	}

	class InspectionReportAdapter extends EasyBaseAdapter<CheckReport, ViewHolder> {

		public InspectionReportAdapter(List<CheckReport> list) {
			super(list, R.layout.report_item);

		}

		@Override
		public ViewHolder initViewHolder(int positon, View convertView) {

			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, CheckReport item, ViewHolder holder) {
			holder.tv_infirmary.setText(item.HospitalName);
			holder.tv_Inspection.setText(item.CheckProject);
			holder.tv_report_item.setText(item.ReportDate);
			// IsImage true draws hos1 and false draws hos2, the same flag that picks the detail
			// screen on tap.
			holder.iv.setBackgroundResource(item.IsImage ? R.drawable.hos1:R.drawable.hos2);

		}

	}

	public static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {

		ImageView iv = getView(R.id.iv_report_item);
		TextView tv_infirmary = getView(R.id.tv_report_infirmary_name_item);
		TextView tv_Inspection = getView(R.id.tv_report_Inspection_name_item);
		TextView tv_report_item = getView(R.id.tv_report_item);

		public ViewHolder(View rootView) {
			super(rootView);
		}
	}

	@Override
	protected void onResume() {
		// As on the other report screens, an empty Const.uid opens LoginActivity and finishes this
		// one; the base onResume still runs.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onResume();
	}
}
