/*
 * Maps one outpatient or emergency lab report header to the hp_jy table through ORMLite: each
 * @DatabaseField becomes a column, and a DAO built on this class reads and writes rows by
 * reflecting over these fields. The only other code is the getters and setters. Apart from the
 * generated integer id, every value is stored as a String, including ages, sex codes and
 * timestamps, so no parsing or validation happens here. HP_JY_RESULT has its own fhp_id, fhz_id
 * and fjy_id columns, so result rows can be linked back to a report by those values.
 */
package com.mh.miass.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 化验门急诊检验信息表
 * 
 */
@DatabaseTable(tableName = "hp_jy")
public class HP_JY {
	/**
	 * With generatedId the database picks the key on insert and ORMLite writes it back into this
	 * field after create, so new objects can leave it at 0.
	 */
	@DatabaseField(generatedId=true)
	private int id;
	
	public int getId() {
		return id;
	}
	/**
	 * Update and delete through an ORMLite DAO find the row by this value, so changing it on a
	 * loaded object points those calls at a different row.
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 医疗机构内部代码
	 */
	@DatabaseField(columnName = "fhp_id")
	private String fhp_id;
	/**
	 * 检验报告单编号
	 */
	@DatabaseField(columnName = "fjy_id")
	private String fjy_id;
	/**
	 * 患者id（就诊卡号）
	 */
	@DatabaseField(columnName = "fhz_id")
	private String fhz_id;
	/**
	 * 患者姓名
	 */
	@DatabaseField(columnName = "fhz_name")
	private String fhz_name;
	/**
	 * 性别(1:男，2:女)
	 */
	@DatabaseField(columnName = "fhz_sex")
	private String fhz_sex;
	/**
	 * 检验申请时年龄（周岁）
	 */
	@DatabaseField(columnName = "fhz_age")
	private String fhz_age;
	/**
	 * 患者所在科室代码
	 */
	@DatabaseField(columnName = "fhz_dept")
	private String fhz_dept;
	/**
	 * 患者所在床位号
	 */
	@DatabaseField(columnName = "fhz_bed")
	private String fhz_bed;
	/**
	 * 检验申请条码号
	 */
	@DatabaseField(columnName = "fjy_yb_tm")
	private String fjy_yb_tm;
	/**
	 * 检验标本类型
	 */
	@DatabaseField(columnName = "fjy_yb_type")
	private String fjy_yb_type;
	/**
	 * 检验申请者代码（申请医生代码）
	 */
	@DatabaseField(columnName = "fapply_user")
	private String fapply_user;
	/**
	 * 检验申请理由（临床诊断）
	 */
	@DatabaseField(columnName = "fjy_lczd")
	private String fjy_lczd;
	/**
	 * 检验申请备注
	 */
	@DatabaseField(columnName = "fremark")
	private String fremark;
	/**
	 * 检验申请时间YYYY-MM-DD HH24:MI:SS
	 */
	@DatabaseField(columnName = "fsys_time")
	private String fsys_time;
	/**
	 * 检验报告时间YYYY-MM-DD HH24:MI:SS
	 */
	@DatabaseField(columnName = "freport_time")
	private String freport_time;
	/**
	 * 检验执行者代码
	 */
	@DatabaseField(columnName = "fjy_user")
	private String fjy_user;
	/**
	 * 检验复核者代码
	 */
	@DatabaseField(columnName = "fchenk_user")
	private String fchenk_user;
	/**
	 * 检验报告科室
	 */
	@DatabaseField(columnName = "fsys_dept")
	private String fsys_dept;
	
	@DatabaseField(columnName = "fhp_address")
	private String fhp_address;
	
	@DatabaseField(columnName = "fhp_tel")
	private String fhp_tel;
	
	@DatabaseField(columnName = "fServerid")
	private String fServerid;
	
	/**
	 * No columnName is given, so ORMLite names the column after the field itself; renaming this
	 * field renames the column the mapping expects.
	 */
	@DatabaseField
	private String fhp_name;
	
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
	public String getFhz_name() {
		return fhz_name;
	}
	public String getFjy_id() {
		return fjy_id;
	}
	public void setFjy_id(String fjy_id) {
		this.fjy_id = fjy_id;
	}
	public void setFhz_name(String fhz_name) {
		this.fhz_name = fhz_name;
	}
	public String getFhz_sex() {
		return fhz_sex;
	}
	/**
	 * Stores the code exactly as given; nothing here restricts it to the 1 or 2 noted on the
	 * field.
	 */
	public void setFhz_sex(String fhz_sex) {
		this.fhz_sex = fhz_sex;
	}
	public String getFhz_age() {
		return fhz_age;
	}
	/**
	 * Age arrives as text, so callers that compare or compute ages must parse it and handle
	 * non-numeric values themselves.
	 */
	public void setFhz_age(String fhz_age) {
		this.fhz_age = fhz_age;
	}
	public String getFhz_dept() {
		return fhz_dept;
	}
	public void setFhz_dept(String fhz_dept) {
		this.fhz_dept = fhz_dept;
	}
	public String getFhz_bed() {
		return fhz_bed;
	}
	public void setFhz_bed(String fhz_bed) {
		this.fhz_bed = fhz_bed;
	}
	public String getFjy_yb_tm() {
		return fjy_yb_tm;
	}
	public void setFjy_yb_tm(String fjy_yb_tm) {
		this.fjy_yb_tm = fjy_yb_tm;
	}
	public String getFjy_yb_type() {
		return fjy_yb_type;
	}
	public void setFjy_yb_type(String fjy_yb_type) {
		this.fjy_yb_type = fjy_yb_type;
	}
	public String getFapply_user() {
		return fapply_user;
	}
	public void setFapply_user(String fapply_user) {
		this.fapply_user = fapply_user;
	}
	public String getFjy_lczd() {
		return fjy_lczd;
	}
	public void setFjy_lczd(String fjy_lczd) {
		this.fjy_lczd = fjy_lczd;
	}
	public String getFremark() {
		return fremark;
	}
	public void setFremark(String fremark) {
		this.fremark = fremark;
	}
	public String getFsys_time() {
		return fsys_time;
	}
	/**
	 * Kept as text; while values follow the zero-padded fixed-width format noted on the field,
	 * comparing two such strings character by character gives the same order as comparing the
	 * times.
	 */
	public void setFsys_time(String fsys_time) {
		this.fsys_time = fsys_time;
	}
	public String getFreport_time() {
		return freport_time;
	}
	public void setFreport_time(String freport_time) {
		this.freport_time = freport_time;
	}
	public String getFjy_user() {
		return fjy_user;
	}
	public void setFjy_user(String fjy_user) {
		this.fjy_user = fjy_user;
	}
	public String getFchenk_user() {
		return fchenk_user;
	}
	public void setFchenk_user(String fchenk_user) {
		this.fchenk_user = fchenk_user;
	}
	public String getFsys_dept() {
		return fsys_dept;
	}
	public void setFsys_dept(String fsys_dept) {
		this.fsys_dept = fsys_dept;
	}
	public String getFhp_address() {
		return fhp_address;
	}
	public void setFhp_address(String fhp_address) {
		this.fhp_address = fhp_address;
	}
	public String getFhp_tel() {
		return fhp_tel;
	}
	public void setFhp_tel(String fhp_tel) {
		this.fhp_tel = fhp_tel;
	}
	public String getfServerid() {
		return fServerid;
	}
	public void setfServerid(String fServerid) {
		this.fServerid = fServerid;
	}
	public String getFhp_name() {
		return fhp_name;
	}
	public void setFhp_name(String fhp_name) {
		this.fhp_name = fhp_name;
	}
}
