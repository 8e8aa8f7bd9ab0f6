/*
 * A doctor's profile and booking data; fCost is a float and fSurplusNum a string.
 */
package com.mh.miass.bean;

public class DoctorInfo {
	public int fID;
	public String fDoctorName;
	public String fDepartment;
	public String fTitle;
	public String fSpecialty;
	public String fResume;
	public String fOutpatientType;
	public float fCost;
	public String fImgUrl;
	public String fSurplusNum;
}
