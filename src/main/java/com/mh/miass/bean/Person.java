/*
 * Plain record whose strings start empty rather than null and whose ints start at 0.
 */
package com.mh.miass.bean;

public class Person {
    	
	public int fID; 
	public String fName="";
	public String fSex="";
	public String fPhone="";
	public int fAge;
}
