/*
 * Menu screen. Each of seven buttons has this activity as its click listener, and onClick maps the
 * button id to an activity class, starts it and plays the shared enter and exit animations.
 */
package com.mh.miass;

import android.content.Intent;
import android.view.View;

import com.mh.BaseActivity;
import com.pay.alipay.bean.AlipayActivity;

/**
 * More: opens the screens the main screen has no button for.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initView() {
		setContentView(R.layout.activity_more);
	}

	@Override
	public void initListener() {
		findViewById(R.id.bt_more_registration).setOnClickListener(this);
		findViewById(R.id.bt_more_guide).setOnClickListener(this);
		findViewById(R.id.bt_more_collecting_tickets).setOnClickListener(this);
		findViewById(R.id.bt_more_notice).setOnClickListener(this);
		findViewById(R.id.bt_more_alipay).setOnClickListener(this);
		findViewById(R.id.bt_more_guide_unrealized).setOnClickListener(this);
		findViewById(R.id.bt_more_registration_unrealized).setOnClickListener(this);
	}

	@Override
	public void initData() {
		initTitle(true, "更多");
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		switch (v.getId()) {
		case R.id.bt_more_registration:
			target = Registration.class;
			break;
		case R.id.bt_more_guide:
			target = GuideActivity.class;
			break;
		case R.id.bt_more_collecting_tickets:
			target = CollectingTickets.class;
			break;
		case R.id.bt_more_notice:
			target = NoticeActivity.class;
			break;
		case R.id.bt_more_guide_unrealized:
			target = GuideUnrealized.class;
			break;
		case R.id.bt_more_registration_unrealized:
			target = RegistrationuUnRealized.class;
			break;
		// Any id without a case opens AlipayActivity; among the registered buttons only the Alipay
		// one has no case.
		default:
			target = AlipayActivity.class;
			break;
		}
		startActivity(new Intent(this, target));
		// Called right after startActivity, so these animations apply to this transition.
		overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
	}
}
