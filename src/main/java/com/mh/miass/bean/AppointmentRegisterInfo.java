/*
 * Static fields only, so there is one booking per process: each step writes its choice here and
 * later steps read it, and nothing in this class resets them. The patient fields are filled by the
 * patient picker from the chosen Person.
 */
package com.mh.miass.bean;

/**
 * The booking the steps build up, shared by all of them; -1 and "" mean not chosen yet.
 */
public class AppointmentRegisterInfo {

	public static int hos_id = -1;
	public static String hos_name = "";
	public static String hos_FatherDept = "";
	public static String hos_ChildDept = "";
	public static int hos_ChildDept_ID = -1;

	public static int doc_id = -1;
	public static String doc_name = "";
	public static String doc_title = "";
	public static String doc_introduce = "";
	public static String doc_Specialty = "";
	public static String doc_pic = "";
	/**
	 * A float, so unset is the number -1 rather than an empty string.
	 */
	public static float doc_price = -1;
	public static String Outpatient_type = "";

	public static String Appointment_date = "";
	public static String AmOrPm = "";

	/**
	 * 是否已有就诊人
	 */
	public static boolean isPerson = false;
	public static int fPersonID = -1;
	public static String fPersonName = "";
	public static int fPersonAge = -1;
	public static String fPersonSex = "";
	public static String fPersonPhone = "";
}
