/*
 * A doctor's queue state, carried together with the doctor's profile fields and picture url.
 */
package com.mh.miass.bean;

/**
 * 医生排队；人数和等待时间未知时为 -1
 */
public class DoctorQueue {
	public int fID;
	public String fDoctorName;
	public String fDeptName;
	public String fTitle;
	public String fSpecialty;
	public int fQueueNum;
	public int fAverageWaitingTime;
	public boolean fIsOnLine;
	public String fImgUrl;
}
