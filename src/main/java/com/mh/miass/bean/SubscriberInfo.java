/*
 * Single process-wide set of subscriber details; each write replaces the previous values for every
 * reader.
 */
package com.mh.miass.bean;

public class SubscriberInfo {

	public static String name="";
	
	public static String sex="";
	
	public static int age=0;
	
	public static String id_card="";
}
