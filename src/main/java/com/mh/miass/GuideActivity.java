/*
 * Lists hospitals and opens GuideDept for the tapped one. initData attaches an empty
 * RegistrationHosAdapter, then fetches hospital details through HttpProxy; the result arrives as
 * message 1 and fills the adapter. A row tap passes that hospital's fhp_id and fhp_name to
 * GuideDept.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.adapter.RegistrationHosAdapter;
import com.mh.miass.bean.HPDetail;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;
import com.oss.OSSImageLoader;

import java.util.List;

public class GuideActivity extends BaseActivity{

	private ListView listView;
	private RegistrationHosAdapter adapter;
	
	WS_Client ws_Client = WS_Client.getInstance();
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new NetHandler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				List<HPDetail> data = (List<HPDetail>)msg.obj;
				// A null result is passed on as message 0 to the NetHandler base handling, and the
				// list keeps its current rows.
				if(data == null){
					sendEmptyMessage(0);
					return;
				}
				adapter.setData(data);
				break;
			}
		};
	}; 
	
	@Override
	public void initView() {
		setContentView(R.layout.guide_activity);
		listView = (ListView) findViewById(R.id.guide_activity_listView);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's item comes from the adapter, filled by message 1.
				HPDetail hpDetail = (HPDetail) parent.getItemAtPosition(position);
				Intent intent = new Intent(GuideActivity.this,GuideDept.class);
				intent.putExtra("fhp_id", hpDetail.fhp_id);
				intent.putExtra("fhp_name", hpDetail.fhp_name);
				startActivity(intent);
				overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
				
			}
		});
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.guide));
		adapter = new RegistrationHosAdapter(OSSImageLoader.INSTANCE, null);
		listView.setAdapter(adapter);
		// Not declared final, so it must stay unassigned after this line for the anonymous request
		// to read it.
		String fName = null;
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<HPDetail>>() {
			@Override
			public List<HPDetail> action() {
				return ws_Client.GetHPArray_Detail(fName);
			}
		});
	}

}
