// Stand-in for the ksoap2 library (served by no registry): writes the request body as a SOAP 1.1
// envelope and reads a reply body into SoapObjects with Android's XmlPullParser.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public String write() {
		SoapObject rpc = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>")
				.append('<').append(rpc.name).append(" xmlns=\"").append(escape(rpc.namespace)).append("\">");
		for (int i = 0; i < rpc.getPropertyCount(); i++) {
			String n = rpc.names.get(i);
			Object v = rpc.getProperty(i);
			// a null value goes as an empty (nil) element, as ksoap2 sends it, not as "null"
			sb.append('<').append(n).append('>').append(v == null ? "" : escape(String.valueOf(v)))
					.append("</").append(n).append('>');
		}
		return sb.append("</").append(rpc.name).append("></v:Body></v:Envelope>").toString();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads the envelope the parser stands before: bodyIn becomes the body's first element or its fault. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())
					&& ENV.equals(parser.getNamespace())) {
				parser.nextTag();
				Object body = readElement(parser);
				if ("Fault".equals(parser.getName()) && body instanceof SoapObject) {
					SoapObject fault = (SoapObject) body;
					bodyIn = new SoapFault(child(fault, "faultcode"), child(fault, "faultstring"));
				} else {
					bodyIn = body;
				}
				return;
			}
		}
		throw new XmlPullParserException("no SOAP body");
	}

	static String child(SoapObject o, String name) {
		int i = o.names.indexOf(name);
		return i < 0 ? null : String.valueOf(o.getProperty(i));
	}

	/** An element with text reads as its text; one with children, or an empty one, as a SoapObject. */
	Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		String ns = parser.getNamespace();
		String name = parser.getName();
		SoapObject obj = new SoapObject(ns, parser.getDepth() == 3 ? name : "anyType");
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String childName = parser.getName();
				obj.addProperty(childName, readElement(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return obj.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : obj;
	}
}
