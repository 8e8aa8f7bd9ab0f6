/*
 * Serializable bundle of four string lists (hospital names, departments, doctors, illnesses)
 * passed around as one object.
 */
package com.mh.miass.bean;

import java.io.Serializable;
import java.util.List;

public class Hos_All_Infomation implements Serializable{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 212012L;
	private List<String> Dept;
	private List<String> Doctor;
	private List<String> Illness;
	private List<String> HosName;
	/**
	 * Prints Dept, Doctor and Illness only; HosName is left out of the text.
	 */
	@Override
	public String toString() {
		return "Hos_All_Infomation [Dept=" + Dept + ", Doctor=" + Doctor
				+ ", Illness=" + Illness + "]";
	}
	public List<String> getDept() {
		return Dept;
	}
	public void setDept(List<String> dept) {
		Dept = dept;
	}
	public List<String> getDoctor() {
		return Doctor;
	}
	public void setDoctor(List<String> doctor) {
		Doctor = doctor;
	}
	public List<String> getIllness() {
		return Illness;
	}
	public void setIllness(List<String> illness) {
		Illness = illness;
	}
	public List<String> getHosName() {
		return HosName;
	}
	public void setHosName(List<String> hosName) {
		HosName = hosName;
	}
	/**
	 * Keeps the caller's lists without copying them, so later changes to those lists show here;
	 * serializing needs serializable lists such as ArrayList.
	 */
	public Hos_All_Infomation(List<String> HosName, List<String> dept, List<String> doctor,
			List<String> illness) {
		super();
		this.setHosName(HosName);
		Dept = dept;
		Doctor = doctor;
		Illness = illness;
	}
	
}
