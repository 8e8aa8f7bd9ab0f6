/*
 * Single ReportID column in an ORMLite table that has no id field.
 */
package com.mh.miass.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LastReportModel")
public class LastReportModel {

	@DatabaseField
	public int ReportID;
}
