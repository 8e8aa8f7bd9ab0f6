// Stand-in for the ksoap2 library (served by no registry): a SOAP Fault read from a reply.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		// The message here is "code: text"; ksoap2's getMessage gives faultstring alone.
		super(faultcode + ": " + faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
