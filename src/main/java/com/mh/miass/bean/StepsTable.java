/*
 * Labels for the five booking steps, indices 0 to 4, held in a mutable static array.
 */
package com.mh.miass.bean;

public class StepsTable {

	public static String[] lables = new String[] { "选择医院", "选择科室", "选择医生",
			"选择时间", "预约信息" };

}
