/*
 * A top-level department: only its int id and its name.
 */
package com.mh.miass.bean;

/**
 * 一级科室
 */
public class FatherDept {
	public int fID;
	public String fName;
}
