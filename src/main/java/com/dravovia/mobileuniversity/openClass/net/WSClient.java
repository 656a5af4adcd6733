/*
 * Calls operations of a single SOAP 1.1 web service through ksoap2 and returns each reply's out
 * property as a string for the caller to parse. Every method builds a SoapObject named after the
 * remote operation, attaches at most one named argument, posts it over HTTP to serviceURL and
 * reads out from the response body. Each call blocks until the reply arrives, so on Android it has
 * to run off the main thread. Network errors, SOAP faults and XML parse errors are logged and
 * turned into null, the same result as an empty reply.
 */
package com.dravovia.mobileuniversity.openClass.net;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WSClient {

	/**
	 * Namespace of every request element. It must match the service's namespace for the server to
	 * recognise the operation.
	 */
	private static String NAMESPACE = "http://service.mobile.openclass.com";
	/**
	 * Endpoint shared by every operation in this class.
	 */
	private static String serviceURL = "http://openclass.campus.example/QueryCourseService.ws";

	/**
	 * 列表所有类别信息
	 * @return
	 */
	public static String listAllCategory() {
		// Remote operation that lists all categories. It takes no arguments.
		String methodname = "queryAllCourseColumn";
		// 创建soapObject并命名方法名和指定名称空间
		SoapObject rpc = new SoapObject(NAMESPACE, methodname);
		// 创建soap信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置.Net Web Service
		envelope.dotNet = false;

		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		// With debug on, the transport keeps the raw request and response XML, which can be read
		// through requestDump and responseDump.
		httpTransportSE.debug = true;

		try {
			// Passes a null SOAPAction, so the body element is the only place the operation is
			// named.
			httpTransportSE.call(null, envelope);

			// If the body is a SOAP fault, getResponse throws SoapFault. SoapFault extends
			// IOException, so it lands in the first catch and the method returns null.
			if (envelope.getResponse() != null) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				// The whole body is read as a SoapObject, and the string form of its out property
				// is returned unparsed.
				String result = response.getProperty("out").toString();

				if (result != null && result.length() > 0) {
					return result;
				}

			}
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// Null means the call failed, no response came back, or out was empty, so callers must
		// check for it.
		return null;
	}

	/**
	 * 列出所有的课程
	 * @return
	 */
	public static String listAllCourse() {
		// 方法名
		String methodname = "queryAllCourseContent";
		// 创建soapObject并命名方法名和指定名称空间
		SoapObject rpc = new SoapObject(NAMESPACE, methodname);
		// 创建soap信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置.Net Web Service
		envelope.dotNet = false;

		envelope.setOutputSoapObject(rpc);

		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		httpTransportSE.debug = true;

		try {
			httpTransportSE.call(null, envelope);

			if (envelope.getResponse() != null) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				String result = response.getProperty("out").toString();

				if (result != null && result.length() > 0) {
					return result;
				}

			}
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 跟据类别ID列出所有的课程
	 * @return
	 */
	public static String listCourseByCategoryId(long id) {
		// 方法名
		String methodname = "listCourseContent";
		// 创建soapObject并命名方法名和指定名称空间
		SoapObject rpc = new SoapObject(NAMESPACE, methodname);
		// 创建soap信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置.Net Web Service
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);

		PropertyInfo id_param = new PropertyInfo();
		// The id goes in as in0, which must match the parameter name the service declares for this
		// operation.
		id_param.setName("in0");
		id_param.setValue(id);
		rpc.addProperty(id_param);

		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		httpTransportSE.debug = true;

		try {
			httpTransportSE.call(null, envelope);

			if (envelope.getResponse() != null) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				String result = response.getProperty("out").toString();

				if (result != null && result.length() > 0) {
					return result;
				}

			}
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 跟据课程ID列出详细信息
	 */
	public static String listCourseDesc(long id) {

		// 方法名
		String methodname = "queryCoursePlay";
		// 创建soapObject并命名方法名和指定名称空间
		SoapObject rpc = new SoapObject(NAMESPACE, methodname);
		// 创建soap信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置.Net Web Service
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);

		PropertyInfo id_param = new PropertyInfo();
		id_param.setName("in0");
		id_param.setValue(id);
		// Same request shape as listCourseByCategoryId, only the operation name differs, so the
		// course id is also sent as in0.
		rpc.addProperty(id_param);

		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		httpTransportSE.debug = true;

		try {
			httpTransportSE.call(null, envelope);

			if (envelope.getResponse() != null) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				String result = response.getProperty("out").toString();

				if (result != null && result.length() > 0) {
					return result;
				}

			}
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 跟据课程ID列出选集
	 * @return
	 */
	public static String listCoursePlayList(long id) {

		// 方法名
		String methodname = "queryCoursePlayList";
		// 创建soapObject并命名方法名和指定名称空间
		SoapObject rpc = new SoapObject(NAMESPACE, methodname);
		// 创建soap信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置.Net Web Service
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);

		PropertyInfo id_param = new PropertyInfo();
		// Unlike the other id lookups, this operation names its parameter courseId.
		id_param.setName("courseId");
		id_param.setValue(id);
		rpc.addProperty(id_param);

		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		httpTransportSE.debug = true;

		try {
			httpTransportSE.call(null, envelope);

			if (envelope.getResponse() != null) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				String result = response.getProperty("out").toString();

				if (result != null && result.length() > 0) {
					return result;
				}
			}
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 跟据课程名字模糊列出课程
	 * @return
	 */
	public static String listCourseByLikeName(String name) {

		// 方法名
		String methodname = "selectAllLikeCourse";
		// 创建soapObject并命名方法名和指定名称空间
		SoapObject rpc = new SoapObject(NAMESPACE, methodname);
		// 创建soap信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置.Net Web Service
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);

		PropertyInfo id_param = new PropertyInfo();
		// The search text is sent as coursename, and the matching happens on the server.
		id_param.setName("coursename");
		id_param.setValue(name);
		rpc.addProperty(id_param);

		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		httpTransportSE.debug = true;

		try {
			httpTransportSE.call(null, envelope);

			if (envelope.getResponse() != null) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				String result = response.getProperty("out").toString();

				if (result != null && result.length() > 0) {
					return result;
				}

			}
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 推荐课程
	 * @param number
	 * @return
	 */
	public static String listPushCourse(int number) {

		// 方法名
		String methodname = "pushCourse";
		// 创建soapObject并命名方法名和指定名称空间
		SoapObject rpc = new SoapObject(NAMESPACE, methodname);
		// 创建soap信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// 设置.Net Web Service
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);

		PropertyInfo id_param = new PropertyInfo();
		id_param.setName("coursescount");
		// number is sent as coursescount, the count of recommended courses requested.
		id_param.setValue(number);
		rpc.addProperty(id_param);

		HttpTransportSE httpTransportSE = new HttpTransportSE(serviceURL);
		httpTransportSE.debug = true;

		try {
			httpTransportSE.call(null, envelope);

			// Same fault handling as the other methods: a fault or network error ends in null
			// rather than an exception reaching the caller.
			if (envelope.getResponse() != null) {
				SoapObject response = (SoapObject) envelope.bodyIn;
				String result = response.getProperty("out").toString();

				if (result != null && result.length() > 0) {
					return result;
				}

			}
		} catch (IOException e) {
			System.err.println(e.toString());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
	}

}
