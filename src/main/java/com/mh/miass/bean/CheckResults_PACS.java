/*
 * One image of an imaging report, matched to it by ReportID.
 */
package com.mh.miass.bean;

/**
 * 影像报告的图片
 */
public class CheckResults_PACS {
	public String DB_ID;
	public String ReportID;
	public String ImageName;
	public String ImageLocalUrl;
}
