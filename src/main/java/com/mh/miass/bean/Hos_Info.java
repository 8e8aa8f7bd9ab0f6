package com.mh.miass.bean;

/**
 * These are plain public fields with no ORM mapping. Any of them may be null.
 */
public class Hos_Info {

	public String grade;// 级别

	public String hosName;

	public String addr;// 省份区域

	public String tel;// 电话号码

	public String policy;// 政策限制

	public String public_benefit;// 是否公益性

	public String hosPicUrl;// 医院图片链接地址
}
