/*
 * Stores login id, password and auto-login flag; the Boolean flag can be null, so unboxing it can
 * throw.
 */
package com.mh.miass.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LoginInfo")
public class LoginInfo {
	@DatabaseField
	public String uid;
	@DatabaseField
	public String pwd;
	@DatabaseField
	public Boolean isAutoLogin;
	
}
