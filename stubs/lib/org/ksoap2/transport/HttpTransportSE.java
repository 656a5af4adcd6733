// Stand-in for ksoap2's HttpTransportSE: POSTs the envelope with HttpURLConnection and parses the reply.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String mUrl;
	/** Set by callers; nothing reads it. */
	public boolean debug;

	public HttpTransportSE(String url) {
		mUrl = url;
	}

	/** HTTP errors throw IOException, a Fault reply throws SoapFault (an IOException). */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		String action = soapAction == null ? "" : soapAction;
		HttpURLConnection c = (HttpURLConnection) new URL(mUrl).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		if (envelope.version == SoapEnvelope.VER12) {
			c.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + action + "\"");
		} else {
			c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			c.setRequestProperty("SOAPAction", "\"" + action + "\"");
		}
		try {
			OutputStream out = c.getOutputStream();
			out.write(envelope.toXml().getBytes("UTF-8"));
			out.close();
			int code = c.getResponseCode();
			InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + code);
			}
			try {
				envelope.parse(in);
			} catch (XmlPullParserException e) {
				if (code < 400) {
					throw e;
				}
			} finally {
				in.close();
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
		} finally {
			c.disconnect();
		}
	}
}
