/*
 * Hospital record; the three int flags use 1 for yes, which is how RegistrationHosAdapter reads
 * them.
 */
package com.mh.miass.bean;

/**
 * 医院详情
 */
public class HPDetail {
	public int fhp_id;
	public String fhp_name;
	public int fIsThree;
	public int fIsPublic;
	public int fIsMedicare;
	public String fAddress;
	public String fTel;
	public String fImgUrl;
}
