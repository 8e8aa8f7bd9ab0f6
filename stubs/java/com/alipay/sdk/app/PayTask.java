// Stand-in for the Alipay payment service (billing can't be had here): every payment stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={4000};memo={未支付};result={}";
	}
}
