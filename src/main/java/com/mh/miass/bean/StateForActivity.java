/*
 * Process-wide static state codes that any activity can overwrite; both start at 0.
 */
package com.mh.miass.bean;

public class StateForActivity {

	// 挂号页面状态，0是没有登录，1是登录并进入MyinformationActivity，2是登录并进入NMedicalIDActivity
	public static int state = 0;
	// 在WelcomeActivity中用于判断登录状态
	public static int LOG_IN=0;//登录状态
}
