/*
 * Public-field holder for a visit card's hospital name, number and creation time, all strings.
 */
package com.mh.miass.bean;

public class MedicalCard {

	/**
	 * 就诊卡所在医院名称
	 */
	public String HospitalName;

	/**
	 * 就诊卡号
	 */
	public String CardId;

	/**
	 * 就诊卡创建时间
	 */
	public String CreateTime;
}
