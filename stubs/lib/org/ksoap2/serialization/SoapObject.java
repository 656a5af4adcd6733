// Stand-in for ksoap2's SoapObject: an element (method call or reply) with its ordered, named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo pi = new PropertyInfo();
		pi.setName(name);
		pi.setValue(value);
		return addProperty(pi);
	}

	public SoapObject addProperty(PropertyInfo pi) {
		properties.add(pi);
		return this;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public Object getProperty(String name) {
		for (PropertyInfo pi : properties) {
			if (name.equals(pi.name)) {
				return pi.value;
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(name).append('{');
		for (PropertyInfo pi : properties) {
			b.append(pi.name).append('=').append(pi.value).append("; ");
		}
		return b.append('}').toString();
	}
}
