/*
 * A single static hospital name, held for the whole process.
 */
package com.mh.miass.bean;

public class GuideData {

	public static String hos_name = "";
}
