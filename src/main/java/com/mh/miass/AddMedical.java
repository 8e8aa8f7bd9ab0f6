/*
 * Screen that binds a medical card to the logged-in user. It loads the hospital list into a
 * spinner, validates the typed card number and sends it with the chosen hospital's id. Both calls
 * go through HttpProxy.action with a request code, and their replies come back to the NetHandler
 * under code 1 (hospital list) and code 100 (bind result). Spinner positions match the indexes of
 * the loaded list, and the click handler relies on this to find the hospital id.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.HosNameAndId;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.MyUtil;
import com.mh.miass.tool.NetHandler;

import java.util.ArrayList;
import java.util.List;

import util.EasyBaseAdapter;

import widget.ClearEditText;

public class AddMedical extends BaseActivity {
	
	private ClearEditText et_cardId;
	private Spinner hos_name_sp;
	private List<HosNameAndId> list;
	private MySpinnerAdapter adapter;
	
	WS_Client ws_Client = WS_Client.getInstance();
 	
	@SuppressLint("HandlerLeak")
	public NetHandler handler = new NetHandler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Code 100 is the add-card result: success moves to AddSucceed and closes this
			// screen, any other reply is shown as a hint.
			case 100:
				if (!msg.obj.toString().equals("绑定成功")) {
					showHint(msg.obj.toString());
					break;
				}
				Intent intent = new Intent(AddMedical.this, AddSucceed.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.default_anim_in,
						R.anim.default_anim_out);

				break;
			case 1:
				
				// Names are copied in list order, so spinner position i is list element i.
				list = (List<HosNameAndId>) msg.obj;
				List<String> strs = new ArrayList<String>();
				for(int i=0; i<list.size(); i++){
					strs.add(list.get(i).fhp_name);
				}
				ArrayAdapter<String> adapter =new ArrayAdapter<String>(AddMedical.this, android.R.layout.simple_spinner_item, strs); 
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
				hos_name_sp.setAdapter(adapter);				
				break;
			// Code 102 shows its text as a hint.
			case 102:
				showHint(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void initView() {
		setContentView(R.layout.add_medical);
		et_cardId = (ClearEditText) findViewById(R.id.et_add_cardId);
		hos_name_sp = (Spinner) findViewById(R.id.et_add_hos);
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_add_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order: empty, digits only, then a length of 6 to 16 inclusive. For
				// example, "12345" fails the length check and "123456" passes.
				final String cardId = et_cardId.getText().toString();
				if (cardId.equals("")) {
					handler.showHint("卡号不能为空！");
				}else {
					if (MyUtil.isNumeric(cardId) == false) {
						handler.showHint("卡号输入有误，卡号只能为数字");
					}else{
						if ((et_cardId.length() < 6)||(et_cardId.length() > 16)) {
							handler.showHint("卡号为大于6位小于16位的数字组合！");
						}else{
							HttpProxy.action(handler, 100, new HttpProxy.IRequest<String>(){
								public String action() {
									// Runs inside the request: it reads the spinner selection when
									// action() runs and maps it back through list to the hospital
									// id, which is sent as text.
									int HosId = list.get(hos_name_sp.getSelectedItemPosition()).fhp_id;
									return ws_Client.AddMedical(Const.uid, cardId ,String.valueOf(HosId));
								}
						
							});
						}
					}
				}
			}
		});
		
	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.add_medical));
		
		// Replaces the back handler set by initTitle, so back opens MedicalCard instead of only
		// closing this screen.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AddMedical.this, MedicalCard.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.default_anim_in,R.anim.default_anim_out);
			}
		});
		
		// Starts empty so list is not null before the hospital reply replaces it under code 1.
		list = new ArrayList<HosNameAndId>();
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<HosNameAndId>>() {
			
			@Override
			public List<HosNameAndId> action() {
				 
			
				return ws_Client.GetHPInfo();
			}
			
		});
		
	}
	
	@Override
	protected void onResume(){
		// Returning to this screen without a login sends the user to LoginActivity and closes this
		// one.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, com.mh.miass.LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onResume();
	}
	
	/**
	 * Holds the spinner row's text view, looked up once per row view.
	 */
	static class ViewHolder  extends EasyBaseAdapter.BaseViewHolder{

		TextView hosName;
		
		public ViewHolder(View rootView) {
			super(rootView);
			hosName = getView(R.id.spinner_item);
		}
		
	}
	
	class MySpinnerAdapter extends EasyBaseAdapter<HosNameAndId, ViewHolder>{

		public MySpinnerAdapter(List<HosNameAndId> list) {
			super(list, R.layout.spinner_list_item);
		}

		@Override
		public ViewHolder initViewHolder(int position, View convertView) {
			return new ViewHolder(convertView);
		}

		@Override
		public void initData(int position, HosNameAndId item, ViewHolder holder) {
			holder.hosName.setText(item.fhp_name);
		}

		/**
		 * Drop-down rows reuse the normal row view.
		 */
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getView(position, convertView, parent);
		}
	}
}
