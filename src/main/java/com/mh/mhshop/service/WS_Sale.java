/*
 * Client wrappers for the sale payment operations of the web service. Each method builds a
 * SoapObject named after the remote operation, adds its arguments as named properties and hands it
 * to the WSHelper, returning the reply text. The methods differ in which amounts they send: cash,
 * balance, both, or cash, balance and integral. Pay_Cash sends no payment password. No amount is
 * checked or formatted here, and a failed call yields an empty string.
 */
package com.mh.mhshop.service;

import org.ksoap2.serialization.SoapObject;

public class WS_Sale {

	/**
	 * One helper per instance, reused by every call; it keeps no per-call state.
	 */
	WSHelper wsHelper = new WSHelper();
	public String Pay_Cash(String phone,String shopId,String keyId,String cash)
	{
		//phone,shopId,keyId,cash
		String methodName = "Pay_Cash";
		// Property names must match the service's parameter names exactly; they are sent in the
		// order they are added.
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("phone", phone);
		rpc.addProperty("shopId", shopId);
		rpc.addProperty("keyId", keyId);
		rpc.addProperty("cash", cash);
		
		return wsHelper.GetResponse(rpc, methodName);

		
	}
	
	public String Pay_Balance(String phone,String payPas,String shopId,String keyId,String balance)
	{
		//phone,payPas,shopId,keyId,balance
		String methodName = "Pay_Balance";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("phone", phone);
		rpc.addProperty("payPas", payPas);
		rpc.addProperty("shopId", shopId);
		rpc.addProperty("keyId", keyId);
		rpc.addProperty("balance", balance);
		
		
		return wsHelper.GetResponse(rpc, methodName);

		
	}
	
	public String Pay_CashAndBalance(String phone,String payPas,String shopId,String keyId,String cash ,String balance)
	{
		//phone,payPas,shopId,keyId,cash ,balance
		String methodName = "Pay_CashAndBalance";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		rpc.addProperty("phone", phone);
		rpc.addProperty("payPas", payPas);
		rpc.addProperty("shopId", shopId);
		rpc.addProperty("keyId", keyId);
		rpc.addProperty("cash", cash);
		rpc.addProperty("balance", balance);
		
		return wsHelper.GetResponse(rpc, methodName);

		
	}
	
	public String Pay_Mixed(String phone,String payPas,String shopId,String keyId,String cash,String balance,String integral)
	{
		//phone,payPas,shopId,keyId,cash,balance,integral
		String methodName = "Pay_Mixed";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		
		rpc.addProperty("phone", phone);
		rpc.addProperty("payPas", payPas);
		rpc.addProperty("shopId", shopId);
		rpc.addProperty("keyId", keyId);
		rpc.addProperty("cash", cash);
		rpc.addProperty("balance", balance);
		rpc.addProperty("integral", integral);
		
		return wsHelper.GetResponse(rpc, methodName);

		
	}
	
	/**
	 * Sends its ten arguments unchanged, each under the same name as its parameter, with the same
	 * empty-string result on failure.
	 */
	public String Pay(String sm,String cm,String p1,String p2,String id_,String loc,String keyID_
			,String ComsumePayType,String MemberIDHeader_,String integral_)
	{
		//sm,cm,p1,p2,id_,loc,keyID_
//		,ComsumePayType,MemberIDHeader_,integral_
		String methodName = "Pay";
		SoapObject rpc = new SoapObject(General.nameSpace, methodName);
		
		rpc.addProperty("sm", sm);
		rpc.addProperty("cm", cm);
		rpc.addProperty("p1", p1);
		rpc.addProperty("p2", p2);
		rpc.addProperty("id_", id_);
		rpc.addProperty("loc", loc);
		rpc.addProperty("keyID_", keyID_);
		rpc.addProperty("ComsumePayType", ComsumePayType);
		rpc.addProperty("MemberIDHeader_", MemberIDHeader_);
		rpc.addProperty("integral_", integral_);
		
		return wsHelper.GetResponse(rpc, methodName);
	}
	
	
}
