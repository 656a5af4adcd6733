// Stand-in for ksoap2's SoapEnvelope (small SOAP client written from its callers): version and body slots.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final int VER12 = 120;
	public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

	public final int version;
	/** The parsed response element (a SoapObject) once a call has returned. */
	public Object bodyIn;
	/** The request, a SoapObject naming the method and holding its parameters. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
