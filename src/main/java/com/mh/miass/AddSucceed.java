/*
 * Confirmation screen shown after a card is bound. Its button and the title back button both open
 * MedicalCard and close this screen.
 */
package com.mh.miass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mh.BaseActivity;
import com.mh.miass.bean.Const;

public class AddSucceed extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Checked before super.onCreate builds the layout through BaseActivity. With no user id,
		// the login screen is started and this one is finished.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, com.mh.miass.LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onRestart(){
		// Same check when the screen comes back from the background.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, com.mh.miass.LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}

	@Override
	public void initView() {
		setContentView(R.layout.add_succeed);
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_add_succeed_login).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(AddSucceed.this, com.mh.miass.MedicalCard.class);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.default_anim_in,
								R.anim.default_anim_out);
					}
				});

	}

	@Override
	public void initData() {
		initTitle(true, getString(R.string.add_medical));
		
		// Overrides the back handler from initTitle to open MedicalCard rather than only
		// finishing.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AddSucceed.this, com.mh.miass.MedicalCard.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.default_anim_in,R.anim.default_anim_out);
			}
		});

	}
}
