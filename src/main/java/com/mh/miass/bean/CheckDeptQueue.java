/*
 * One check item's queue; the count and waiting time are strings.
 */
package com.mh.miass.bean;

/**
 * 检查科室排队
 */
public class CheckDeptQueue {
	public int fItemID;
	public String fItemName;
	public String fQueueNum;
	public String fAverageWatingTime;
}
