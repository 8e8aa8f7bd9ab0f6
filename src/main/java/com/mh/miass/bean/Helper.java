/*
 * Process-wide static flags that any class can read or change; all start false.
 */
package com.mh.miass.bean;

public class Helper {
	/**
	 * 判断是否退出
	 */
	public static boolean exit = false;
	/**
	 *判断是否在首页
	 */
	public static boolean focus = false;
	
	/**
	 * 判断是否是帮人预约
	 */
	public static boolean isChild=false;
	
}
