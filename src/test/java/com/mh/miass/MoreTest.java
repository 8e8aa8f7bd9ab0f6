/*
 * Clicks each More button, checks which activity the click starts, then builds that activity from
 * the recorded intent and searches its text. A second test follows the Alipay screen, where paying
 * needs the checkbox ticked and a ticked payment still reports failure.
 */
package com.mh.miass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pay.alipay.bean.AlipayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoreTest extends AppTestBase {

	/**
	 * Joins the text of every TextView under v depth-first, each followed by "|". An expected
	 * "title|body" pair matches only when the two appear next to each other in that order. Views
	 * that are neither TextView nor ViewGroup add nothing.
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	@Test
	public void moreOpensEachScreen() {
		MoreActivity more = start(MoreActivity.class);
		int[] buttons = { R.id.bt_more_registration, R.id.bt_more_guide, R.id.bt_more_collecting_tickets, R.id.bt_more_notice,
				R.id.bt_more_alipay, R.id.bt_more_guide_unrealized, R.id.bt_more_registration_unrealized };
		Class<?>[] screens = { Registration.class, GuideActivity.class, CollectingTickets.class, NoticeActivity.class,
				AlipayActivity.class, GuideUnrealized.class, RegistrationuUnRealized.class };
		// The empty string for NoticeActivity is contained in any text, so for that screen only
		// its opening without finishing is checked.
		String[] shown = { "预约挂号", "导医", "请在就诊当天携带诊疗卡", "", "付款", "预约挂号|该功能正在建设中，敬请期待", "预约挂号|该功能正在建设中，敬请期待" };
		for (int i = 0; i < buttons.length; i++) {
			click(more, buttons[i]);
			Intent intent = waitForStart(more);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The started activity is only recorded, so it is built here from the same intent to
			// inspect what it shows.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			assertFalse(screen.isFinishing());
			assertTrue(screens[i] + " shows " + shown[i], texts(screen.getWindow().getDecorView()).contains(shown[i]));
		}
	}

	@Test
	public void alipayAsksForTheBoxThenStaysUnpaid() {
		MoreActivity more = start(MoreActivity.class);
		click(more, R.id.bt_more_alipay);
		AlipayActivity pay = start(AlipayActivity.class, waitForStart(more));
		CheckBox box = (CheckBox) pay.findViewById(R.id.pay_activity_alipay_cb);
		assertEquals("请选择支付宝支付", toastAfter(() -> click(pay, R.id.pay_activity_alipay_btn_pay)));
		click(pay, R.id.pay_activity_alipay_rl_alipay);
		// Two clicks on the row toggle the box on and off again, so paying is still refused.
		click(pay, R.id.pay_activity_alipay_rl_alipay);
		assertFalse(box.isChecked());
		assertEquals("请选择支付宝支付", toastAfter(() -> click(pay, R.id.pay_activity_alipay_btn_pay)));
		click(pay, R.id.pay_activity_alipay_rl_alipay);
		assertTrue(box.isChecked());
		// With the box ticked, payment is attempted and reports failure.
		assertEquals("支付失败", toastAfter(() -> click(pay, R.id.pay_activity_alipay_btn_pay)));
	}
}
