package com.mh.mhshop.service;

import util.WebServiceUtil;

public class General {
	public static String nameSpace = WebServiceUtil.nameSpace;
	// -Dmiass.endpoint=<url> points the SOAP calls at another server
	public static String endPoint = System.getProperty("miass.endpoint", WebServiceUtil.url);
}
