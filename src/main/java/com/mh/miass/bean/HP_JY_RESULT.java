/*
 * Maps one item line of an outpatient or emergency lab result to the hp_jy_result table through
 * ORMLite, with one row per tested item rather than per report. fjy_id ties the rows to a report
 * number, so a report with several items yields several rows sharing that value. Every value
 * except the generated id is a String.
 */
package com.mh.miass.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 门急诊检验结果表
 * 
 */
@DatabaseTable(tableName = "hp_jy_result")
public class HP_JY_RESULT {
	/**
	 * Assigned by the database on insert and written back by ORMLite after create; it identifies
	 * this item row, not the report.
	 */
	@DatabaseField(generatedId=true)
	private int id;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 医疗机构内部代码
	 */
	@DatabaseField(columnName = "fhp_id")
	private String fhp_id;
	/**
	 * 患者id（就诊卡号）
	 */
	@DatabaseField(columnName = "fhz_id")
	private String fhz_id;
	/**
	 * 检验报告单编号
	 */
	@DatabaseField(columnName = "fjy_id")
	private String fjy_id;
	/**
	 * 检验项目编号（检验识别号）
	 */
	@DatabaseField(columnName = "fitem_code")
	private String fitem_code;
	/**
	 * 检验项目名称
	 */
	@DatabaseField(columnName = "fitem_name")
	private String fitem_name;
	/**
	 * 检验项定量值（结果）
	 */
	@DatabaseField(columnName = "fvalue")
	private String fvalue;
	/**
	 * 检验项定性值（结果）
	 */
	@DatabaseField(columnName = "fitem_badge")
	private String fitem_badge;
	/**
	 * 检验结果判断
	 */
	@DatabaseField(columnName = "fitem_unit")
	private String fitem_unit;
	/**
	 * 检验项目参考值
	 */
	@DatabaseField(columnName = "fitem_ref")
	private String fitem_ref;
	
	/**
	 * Stored in its own column next to the lab fields; the accessors below use a lowercase f
	 * prefix, getfServerid and setfServerid.
	 */
	@DatabaseField(columnName = "fServerid")
	private String fServerid;
	
	

	public String getFhp_id() {
		return fhp_id;
	}

	public void setFhp_id(String fhp_id) {
		this.fhp_id = fhp_id;
	}

	public String getFhz_id() {
		return fhz_id;
	}

	public void setFhz_id(String fhz_id) {
		this.fhz_id = fhz_id;
	}

	public String getFjy_id() {
		return fjy_id;
	}

	public void setFjy_id(String fjy_id) {
		this.fjy_id = fjy_id;
	}

	public String getFitem_code() {
		return fitem_code;
	}

	public void setFitem_code(String fitem_code) {
		this.fitem_code = fitem_code;
	}

	public String getFitem_name() {
		return fitem_name;
	}

	public void setFitem_name(String fitem_name) {
		this.fitem_name = fitem_name;
	}

	public String getFvalue() {
		return fvalue;
	}

	/**
	 * The quantitative result is held as text, so a value such as 5.6 must be parsed before any
	 * numeric comparison against fitem_ref.
	 */
	public void setFvalue(String fvalue) {
		this.fvalue = fvalue;
	}

	public String getFitem_badge() {
		return fitem_badge;
	}

	public void setFitem_badge(String fitem_badge) {
		this.fitem_badge = fitem_badge;
	}

	public String getFitem_unit() {
		return fitem_unit;
	}

	public void setFitem_unit(String fitem_unit) {
		this.fitem_unit = fitem_unit;
	}

	public String getFitem_ref() {
		return fitem_ref;
	}

	public void setFitem_ref(String fitem_ref) {
		this.fitem_ref = fitem_ref;
	}

	public String getfServerid() {
		return fServerid;
	}

	public void setfServerid(String fServerid) {
		this.fServerid = fServerid;
	}
	
}
