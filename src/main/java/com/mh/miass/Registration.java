/*
 * Lists hospitals from the web service, filters them by typed text and, on a tap, stores the
 * chosen hospital in the static AppointmentRegisterInfo fields before opening the booking steps
 * screen. initData requests the full list with a null name, and OnSeach repeats the same request
 * with the typed text. Both requests pass what 1 and the handler, whose case 1 casts the result to
 * a hospital list and replaces the adapter's data. Autocompletion hints are built locally from the
 * hospital names the adapter currently holds, not from a separate request.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.adapter.RegistrationHosAdapter;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.HPDetail;
import com.mh.miass.bean.StepsTable;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

import java.util.ArrayList;
import java.util.List;

import widget.SeachEditText;
import widget.StepsView;

public class Registration extends BaseActivity implements
		SeachEditText.SeachViewListener {
	WS_Client ws_Client = WS_Client.getInstance();
	/**
	 * Only the starting capacity of the hint list; the filter adds every matching name, so more
	 * than five hints can appear.
	 */
	int HINTSIZE = 5;

	private SeachEditText search;
	private ListView lv_hos;
	private RegistrationHosAdapter lv_adapter;
	private ArrayAdapter<String> autoConpletionAdapter;//自动提示adapter
	private List<String> autoCompletionData; // 自动提示关键字集合
	private StepsView stepsView;
	/**
	 * Case 1 carries the List<HPDetail> from either request and replaces the adapter's contents;
	 * any other code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private NetHandler handler = new NetHandler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				List<HPDetail> list = (List<HPDetail>) msg.obj;
				lv_adapter.setData(list);
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void initView() {
		setContentView(R.layout.registration);
		search = (SeachEditText) findViewById(R.id.registration_search);
		lv_hos = (ListView) findViewById(R.id.registration_listView);
		stepsView = (StepsView) findViewById(R.id.stepsView);

	}

	@Override
	public void initListener() {
		search.setMySearchViewListener(this);
		lv_hos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HPDetail hpDetail = (HPDetail) parent
						.getItemAtPosition(position);
				// These static fields are the shared booking state; RegistrationSteps reads
				// hos_name for its title, so they must be set before it starts.
				AppointmentRegisterInfo.hos_name = hpDetail.fhp_name;
				AppointmentRegisterInfo.hos_id = hpDetail.fhp_id;
				Intent intent = new Intent(Registration.this,
						RegistrationSteps.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.registration));
		// Position 0 marks the hospital choice as the current step of the same label set that
		// RegistrationSteps advances.
		stepsView.setLabels(StepsTable.lables)
				.setBarColorIndicator(
						getBaseContext().getResources().getColor(R.color.white))
				.setProgressColorIndicator(
						getBaseContext().getResources().getColor(
								R.color.centerColor))
				.setLabelColorIndicator(
						getBaseContext().getResources().getColor(
								R.color.background2))
				.setBarProgressColorIndicator(
						getBaseContext().getResources().getColor(R.color.centerColor))
				.setCompletedPosition(0).drawView();
		// The adapter starts with null data and is filled when the handler receives the first
		// result.
		lv_adapter = new RegistrationHosAdapter(OSSImageLoader.INSTANCE, null);
		lv_hos.setAdapter(lv_adapter);
		// Null is passed as the hospital name; OnSeach makes the same call with the typed text.
		final String fName = null;
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<HPDetail>>() {

			@Override
			public List<HPDetail> action() {
				return ws_Client.GetHPArray_Detail(fName);
			}
		});
		// The key may be null here only because this first call finds the hint list still null and
		// just creates it, skipping the branch that trims the key.
		getAutoCompletionAdapter(null);
	}
	
	/**
	 * Rebuilds the hint list in place: clears it, then adds each adapter name that contains the
	 * trimmed key, e.g. " ab " becomes "ab" and keeps "xaby" but not "xa".
	 */
	private void getAutoCompletionAdapter(String key){
		if (autoCompletionData == null) {
			autoCompletionData = new ArrayList<String>(HINTSIZE);
		} else {
			autoCompletionData.clear();
			for (int i = 0; i < lv_adapter.getCount(); i++) {
				if (lv_adapter.getItem(i).fhp_name.contains(key.trim())) {
					autoCompletionData.add(lv_adapter.getItem(i).fhp_name);
				}
			}
			// The ArrayAdapter wraps the same list object that is cleared and refilled above, so
			// later calls only need to notify it of the change.
			if (autoConpletionAdapter ==null) {
				autoConpletionAdapter = new ArrayAdapter<>(this, R.layout.search_list, autoCompletionData);
				search.setAutoCompletionAdapter(autoConpletionAdapter);
			}else {
				autoConpletionAdapter.notifyDataSetChanged();
			}
			
		}
		
	}

	/**
	 * Results land in handler case 1 and replace the list, which the next hint update then
	 * filters.
	 */
	@Override
	public void OnSeach(final String text) {
		// 医院搜索接口
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<HPDetail>>() {

			@Override
			public List<HPDetail> action() {
				return ws_Client.GetHPArray_Detail(text);
			}
		});

	}

	/**
	 * Hints reflect only the hospitals already loaded, not a new server search.
	 */
	@Override
	public void OnUpdateAutoCompletionSeach(String key) {
		getAutoCompletionAdapter(key);
	}

}
