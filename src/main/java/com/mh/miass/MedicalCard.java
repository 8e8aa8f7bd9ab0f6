/*
 * Lists the medical cards of the user in Const.uid. initData installs an empty adapter and asks
 * HttpProxy to run ws_Client.GetMedicalCards with request code 1. handler then fills the adapter,
 * or shows a hint when the list is null or empty. One button opens QRDroid for binding, and
 * AddMedical opens the add screen and closes this one. MyBaseAdapter and ViewHolder turn each card
 * into a row with its bind time, hospital name and card id.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.DateUtil;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import java.util.List;

import util.EasyBaseAdapter;

public class MedicalCard extends BaseActivity{
	private MyBaseAdapter adapter;
	private ListView lv;
	WS_Client ws_Client =WS_Client.getInstance();
	@Override
	public void initView() {
		setContentView(R.layout.medical_card);
		TextView tv_userName=(TextView)findViewById(R.id.tv_medical_card_username);
		tv_userName.setText("用户名："+Const.uid);
		lv = (ListView) findViewById(R.id.lv_medical_card);
	}

	public void initListener() {
		findViewById(R.id.bt_medical_card_binding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MedicalCard.this, QRDroid.class);
				startActivity(intent);
			}
		});
	}

	public void initData() {
		initTitle(true,getString(R.string.medical_card));
		// The ListView gets an adapter with no list right away; rows appear only when handler
		// calls setData.
		adapter = new MyBaseAdapter(null);
		lv.setAdapter(adapter);
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<List<com.mh.miass.bean.MedicalCard>>() {
			@Override
			public List<com.mh.miass.bean.MedicalCard> action() {
				return ws_Client.GetMedicalCards(Const.uid);
			}
		});
	}

	@SuppressLint("HandlerLeak") 
	public Handler handler=new NetHandler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
				case 1:
					List<com.mh.miass.bean.MedicalCard> cards = (List<com.mh.miass.bean.MedicalCard>) msg.obj;
					// On a null or empty result the adapter is left unchanged and only the hint is
					// shown.
					if (cards == null || cards.isEmpty()){
						showHint("你还没有诊疗卡哦！请添加！");
					}else {
						adapter.setData(cards);
					}
					break;
			}
		}
	};
	@Override
	protected void onRestart() {
		// Sends the user to login when Const.uid was cleared while this screen was stopped.
		if(Const.uid.equals(""))
		{
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}

	/**
	 * Called with a View, the form a layout onClick needs; the list screen is finished so it is
	 * not left under the add screen.
	 */
	public void AddMedical(View view) {
		Intent intent = new Intent(this, AddMedical.class);
		startActivity(intent);
		// 把当前页面关闭
		finish();
	}
	class MyBaseAdapter extends EasyBaseAdapter<com.mh.miass.bean.MedicalCard,MedicalCard.ViewHolder> {

		public MyBaseAdapter(List<com.mh.miass.bean.MedicalCard> lists) {
			super(lists, R.layout.medical_card_item);
		}

		@Override
		public MedicalCard.ViewHolder initViewHolder(int position,
				View convertView) {
			return new MedicalCard.ViewHolder(convertView);
		}

		@Override
		public void initData(int position, com.mh.miass.bean.MedicalCard item, MedicalCard.ViewHolder holder) {
			// The 'T' between date and time in CreateTime becomes a space before
			// DateUtil.formatter shortens it to minutes.
			holder.tv_Binding.setText(DateUtil.formatter(item.CreateTime.replace("T", " "), "yyyy-MM-dd HH:mm"));
			holder.tv_hosName.setText(item.HospitalName);
			holder.tv_IDCard.setText(item.CardId);
		}
	}
	public static class ViewHolder extends EasyBaseAdapter.BaseViewHolder {
		TextView tv_Binding;
		TextView tv_hosName;
		TextView tv_IDCard;

		/**
		 * The three row fields are looked up once per row view and reused on every later bind.
		 */
		public ViewHolder(View rootView) {
			super(rootView);
			tv_Binding = (TextView) getView(R.id.tv_med_carl_item_Binding);
			tv_hosName = (TextView) getView(R.id.tv_med_carl_item_hosName);
			tv_IDCard = (TextView) getView(R.id.tv_med_carl_item_IDCard);
		}
	}
}
