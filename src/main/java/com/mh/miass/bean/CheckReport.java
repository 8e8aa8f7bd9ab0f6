/*
 * Report header with public fields only. It is Serializable so a whole report can travel as an
 * Intent extra, and IsImage says whether its results are image rows or lab value rows.
 */
package com.mh.miass.bean;

import java.io.Serializable;

/**
 * 检查报告，经 Intent 传递
 */
public class CheckReport implements Serializable {
	private static final long serialVersionUID = 1L;

	public int DB_ID;
	public String fUid;
	public String fhp_id;
	public String HospitalName;
	public String MedicalCard;
	public String ReportID;
	public String Name;
	public String Sex;
	public String Age;
	public String ApplyDate;
	public String ReportDate;
	public String ApplyDoctor;
	public String ApplyDept;
	public String ReportPerson;
	public String AuditPerson;
	public String CheckProject;
	public String Diagnosis;
	public String DiagnosisPrompt;
	/**
	 * true: 影像报告(PACS)，false: 检验报告(LIS)
	 */
	public boolean IsImage;
}
