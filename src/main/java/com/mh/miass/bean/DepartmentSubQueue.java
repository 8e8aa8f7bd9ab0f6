/*
 * Queue size of one sub-department, keyed by its int DeptID.
 */
package com.mh.miass.bean;

/**
 * 子科室排队人数
 */
public class DepartmentSubQueue {
	public int DeptID;
	public String DeptName;
	public String QueueNum;
}
