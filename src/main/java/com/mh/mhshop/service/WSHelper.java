/*
 * Sends SOAP 1.1 calls to the web service at General.endPoint and unwraps the first property of
 * the reply body, as a string in GetResponse or as a SoapObject in GetResponseList. Both methods
 * build the same envelope around a SoapObject the caller has prepared, then block on the transport
 * call. Both swallow every failure: they log it and return an empty string or null, so callers can
 * tell failure only from that value. An IOException also posts ERROR_CONNECT_TIMEOUT to the shared
 * main-looper handler, which shows a timeout toast on the UI thread.
 */
package com.mh.mhshop.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mh.miass.MyApp;
import com.mh.miass.tool.ToastUtil;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WSHelper {
	public static final int ERROR_CONNECT_TIMEOUT = -1;
	
	/**
	 * Bound to the main looper so the blocking calls, made from any thread, can still raise a
	 * toast. It is created when the class loads, so MyApp.INSTANCE must already be set by then.
	 */
	public  static Handler handler = new Handler(MyApp.INSTANCE.getMainLooper()){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ERROR_CONNECT_TIMEOUT:
				ToastUtil.showToast(MyApp.INSTANCE, "链接超时");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Returns body property 0 as text, or "" when the response is null or the call throws.
	 */
	public String GetResponse(SoapObject rpc, String methodName) { 

		String soapAction = General.nameSpace + methodName;

		// 生成调用WebService 方法的SOAP 请求信息,并指定SOAP版本

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		
		envelope.bodyOut = rpc;

		// Makes ksoap2 format the request the way .NET services expect.
		envelope.dotNet = true;


		envelope.setOutputSoapObject(rpc);

		HttpTransportSE transport = new HttpTransportSE(General.endPoint);

        String result = "";
        try {
            transport.call(soapAction, envelope);
            if (envelope.getResponse() != null) {

                SoapObject body = (SoapObject) envelope.bodyIn;
                result = body.getProperty(0).toString();
            }
        } catch (SoapFault e1) {
            e1.printStackTrace();
            Log.e("SoapFault", "------" + e1.faultcode + "---------"
                    + e1.faultstring + "--------");
        } catch (IOException e1) {
            e1.printStackTrace();
            handler.sendEmptyMessage(ERROR_CONNECT_TIMEOUT);
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }
        return result;
    }
    
	/**
	 * Same envelope and error handling as GetResponse, but returns property 0 as a SoapObject for
	 * list replies, or null on any failure.
	 */
	public SoapObject GetResponseList(SoapObject rpc, String methodName) {
        String soapAction = General.nameSpace + methodName;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.bodyOut = rpc;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE transport = new HttpTransportSE(General.endPoint);
        SoapObject soapChilds = null;
        try {
            transport.call(soapAction, envelope);
            if (envelope.getResponse() != null) {
                SoapObject body = (SoapObject) envelope.bodyIn;
                soapChilds = (SoapObject) body.getProperty(0);
            }

        } catch (SoapFault e1) {
            e1.printStackTrace();
            Log.e("SoapFault", "------" + e1.faultcode + "---------"
                    + e1.faultstring + "--------");
        } catch (IOException e1) {
            e1.printStackTrace();
            handler.sendEmptyMessage(ERROR_CONNECT_TIMEOUT);
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();

        }

        return soapChilds;

    }
	
}
