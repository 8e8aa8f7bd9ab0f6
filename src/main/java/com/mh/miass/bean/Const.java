package com.mh.miass.bean;

/**
 * The logged-in account; every value is "" when nobody is logged in.
 */
public class Const {
	public static String uid = "";
	/**
	 * AlterPassWordSucceed clears this after a password change, while uid stays.
	 */
	public static String pwd = "";
	public static String eMail = "";
	public static String codeID = "";
}
