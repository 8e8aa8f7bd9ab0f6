/*
 * One lab result line, tied to its report by ReportID; every field is a string.
 */
package com.mh.miass.bean;

/**
 * 检验结果行
 */
public class CheckResults_LIS {
	public String DB_ID;
	public String ReportID;
	public String fitem_code;
	public String fitem_name;
	public String fvalue;
	public String fitem_badge;
	public String fitem_unit;
	public String fitem_ref;
}
