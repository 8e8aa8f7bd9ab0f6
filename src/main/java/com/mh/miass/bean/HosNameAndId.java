/*
 * Hospital id and name pair; without @DatabaseTable, ORMLite takes the table name from the class.
 */
package com.mh.miass.bean;

import com.j256.ormlite.field.DatabaseField;

public class HosNameAndId {
	
	/**
	 * 医院Id
	 */
	@DatabaseField
	public int fhp_id;
	
	/**
	 * 医院名字
	 */
	@DatabaseField
	public String fhp_name;
	
	
}
