/*
 * A sub-department, with its remaining count kept as a string.
 */
package com.mh.miass.bean;

/**
 * 子科室及剩余号
 */
public class DeptChild {
	public int fID;
	public String fName;
	public String fSurplusNum;
}
