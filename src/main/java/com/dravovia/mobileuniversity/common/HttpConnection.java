/*
 * Builds SOAP 1.1 RPC calls with ksoap2, sends them over HTTP and returns the response body as a
 * string. A caller first sets the call up with create, createPublicClassConn or createSpeechConn,
 * then runs the matching execute method: execute, executePublicClass or executeSpeechRequest. Each
 * execute method reads its own parameter list. NAMESPACE and URL are instance fields shared by
 * every execute method. createPublicClassConn, createSpeechConn and executeSpeechInfoRequest
 * overwrite them, so any later call on the same instance goes to the endpoint set last. Any
 * exception during the call is printed and turns into a null return.
 */
package com.dravovia.mobileuniversity.common;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpConnection {
	private String methodName;
	private String NAMESPACE = "http://xjd.xfire.vsb.webber";
	/**
	 * The host and port come from the system property wbnews.host, with a built-in fallback. They
	 * are read once, when the instance is constructed.
	 */
	private String URL = "http://" + System.getProperty("wbnews.host", "203.0.113.24:8080") + "/_xfire/services/wbnews";

	/**
	 * Parameter list used only by execute. It is filled by create.
	 */
	private ArrayList<String> paramers = new ArrayList<String>();
	/**
	 * Name/value pairs used only by executePublicClass. Index 0 of each array is the property name
	 * and index 1 is its value.
	 */
	private ArrayList<String[]> paramersMap = new ArrayList<String[]>();
	/**
	 * Integer parameters used only by executeSpeechRequest.
	 */
	private ArrayList<Integer> speechParams = new ArrayList<Integer>();

	public HttpConnection() {
	}

	
	/**
	 * Appends to the existing list rather than replacing it, so a second create on the same
	 * instance sends the old parameters followed by the new ones. It does not touch NAMESPACE or
	 * URL.
	 */
	public void create(String methodName, ArrayList<String> paramers) {
		this.methodName = methodName;
		this.paramers.addAll(paramers);
	}
	
	/**
	 * Switches this instance to the course service endpoint and namespace for the rest of its
	 * life. It keeps a reference to the caller's list, so later changes to that list show up in
	 * the request.
	 */
	public void createPublicClassConn(String methodName, ArrayList<String[]> paramers)
	{
		URL = "http://courses.example/QueryCourseService.ws";
		NAMESPACE =  "http://service.mobile.openclass.com/";
		this.methodName = methodName;
		this.paramersMap = paramers;
	}
	
	public String executePublicClass()
	{
		String result = null;
		 SoapObject rpc = new SoapObject(NAMESPACE, methodName);
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.bodyOut = rpc;
		 envelope.dotNet = false;
		 envelope.setOutputSoapObject(rpc);
		 // Each pair becomes a named property. For example, the pair {"courseName", "Math"} adds a
		 // property courseName with the value Math. An array with fewer than two elements throws
		 // before the try block is reached, so that exception reaches the caller.
		 for (int i = 0; i < paramersMap.size(); i++) {
		    PropertyInfo pi = new PropertyInfo();
	        pi.setName(paramersMap.get(i)[0]);
	        pi.setValue(paramersMap.get(i)[1]);  
	        rpc.addProperty(pi);
	        }
	      
	      HttpTransportSE ht = new HttpTransportSE(URL);  // 设置WebService路径
	      ht.debug = true;
	      try {
	    	  // Passes a null SOAPAction, so the service must route the call by the body element
	    	  // alone.
	    	  ht.call(null, envelope);
	         Object o = envelope.getResponse();
	         // If getResponse returns null, toString throws inside the try block. The catch
	         // handles it and the method returns null.
	         result = o.toString();   //查到的字符串信息
	      } catch (Exception e) {
	        System.out.println("IOException:" + e);
	      }
	      return result;
	}
	
	/**
	 * Stores the caller's list by reference and moves NAMESPACE and URL to the meeting service.
	 */
	public void createSpeechConn(String methodName, ArrayList<Integer> paramers)
	{
		this.methodName = methodName;
		this.speechParams = paramers;
		NAMESPACE = "http://service.mobile.openclass.com";
		URL = "http://meeting.example/MeetingnoticeService.ws";
	}

	/**
	 * Needs no create call beforehand, because it sets the namespace, the URL and the fixed method
	 * name itself. Its NAMESPACE and URL assignments stay in place for later execute calls on this
	 * instance.
	 */
	public String executeSpeechInfoRequest(long speechID) {
		String result = null;
		NAMESPACE = "http://service.mobile.openclass.com";
		URL = "http://meeting.example/MeetingnoticeService.ws";

		SoapObject rpc = new SoapObject(NAMESPACE, "MeetingNoticeinfo");
		rpc.addProperty("in0", speechID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;

		HttpTransportSE ht = new HttpTransportSE(URL);  // 设置WebService路径
		ht.debug = true;
		try {
			ht.call(null, envelope);
			Object o = envelope.getResponse();
			System.out.println("Resopnse = " + o);  //打印结果
			result = o.toString();   //查到的字符串信息
		} catch (Exception e) {
			System.out.println("IOException:" + e);
		}
		return result;
	}
	
	public String executeSpeechRequest()
	{
		String result = null;
		 SoapObject rpc = new SoapObject(NAMESPACE, methodName);
		 // Properties are named by position. For example, a list [5, 20] is sent as in0=5 and
		 // in1=20.
		 for (int i = 0; i < speechParams.size(); i++) {
	        rpc.addProperty("in"+i, speechParams.get(i));  
	        }
		 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.bodyOut = rpc;
	
	      
	      HttpTransportSE ht = new HttpTransportSE(URL);  // 设置WebService路径
	      ht.debug = true;
	      try {
	    	  ht.call(null, envelope);
	         Object o = envelope.getResponse();
	         System.out.println("Resopnse = " + o);  //打印结果
	         result = o.toString();   //查到的字符串信息
	      } catch (Exception e) {
	        System.out.println("IOException:" + e);
	      }
	      return result;
	}


	/**
	 * Uses whatever NAMESPACE and URL are current: the wbnews defaults, unless another setup
	 * method ran earlier on this instance. Parameters are named in0, in1 and so on, in list order.
	 */
	public String execute() {
		String result = null;
		  // 指定WebService的命名空间和调用的方法名   
		SoapObject rpc = new SoapObject(NAMESPACE, methodName);
		 for (int i = 0; i < paramers.size(); i++) {
	        rpc.addProperty("in"+i, paramers.get(i));  
		 }
		 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		 envelope.bodyOut = rpc;

	      
	      HttpTransportSE ht = new HttpTransportSE(URL);  // 设置WebService路径
	      ht.debug = true;
	      try {
	    	  ht.call(null, envelope);
	         Object o = envelope.getResponse();
	         System.out.println("Resopnse = " + o);  //打印结果
	         result = o.toString();   //查到的字符串信息
	      } catch (Exception e) {
	        System.out.println("IOException:" + e);
	      }
	      return result;
	}

}
