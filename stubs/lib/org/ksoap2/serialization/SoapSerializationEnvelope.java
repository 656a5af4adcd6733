// Stand-in for ksoap2's SoapSerializationEnvelope: writes the request XML and reads the reply into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** true: parameters are written in the method's namespace (.NET / asmx); false: unqualified. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the reply element, or null when it has none. */
	public Object getResponse() {
		SoapObject o = (SoapObject) bodyIn;
		return o.getPropertyCount() == 0 ? null : o.getProperty(0);
	}

	public String toXml() {
		SoapObject o = (SoapObject) bodyOut;
		String tag = dotNet ? o.name : "n0:" + o.name;
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(version == VER12 ? ENV12 : ENV11).append("\"><v:Body><").append(tag)
				.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(o.namespace).append("\">");
		for (PropertyInfo pi : o.properties) {
			String v = pi.value == null ? "" : pi.value.toString();
			b.append('<').append(pi.name).append('>')
					.append(v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(pi.name).append('>');
		}
		return b.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
	}

	/** Sets bodyIn to the first element inside the Body; a Fault there is thrown as SoapFault. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory f = XmlPullParserFactory.newInstance();
		f.setNamespaceAware(true);
		XmlPullParser p = f.newPullParser();
		p.setInput(in, null);
		boolean body = false;
		for (int t = p.next(); t != XmlPullParser.END_DOCUMENT; t = p.next()) {
			if (t != XmlPullParser.START_TAG) {
				continue;
			}
			if (p.getDepth() == 2) {
				body = "Body".equals(p.getName());
			} else if (body && p.getDepth() == 3) {
				String ns = p.getNamespace(), name = p.getName();
				Object r = read(p);
				if ("Fault".equals(name)) {
					throw new SoapFault(r.toString());
				}
				bodyIn = r instanceof SoapObject ? r : new SoapObject(ns, name);
				return;
			}
		}
		throw new XmlPullParserException("no SOAP Body content");
	}

	/** Reads the element at the parser: a SoapObject if it has child elements, else a SoapPrimitive of its text. */
	private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
		SoapObject o = new SoapObject(p.getNamespace(), p.getName());
		StringBuilder text = new StringBuilder();
		for (int t = p.next(); t != XmlPullParser.END_TAG; t = p.next()) {
			if (t == XmlPullParser.START_TAG) {
				o.addProperty(p.getName(), read(p));
			} else if (t == XmlPullParser.TEXT) {
				text.append(p.getText());
			}
		}
		return o.getPropertyCount() > 0 ? o : new SoapPrimitive(text.toString());
	}
}
