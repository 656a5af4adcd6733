/*
 * Static wrappers, using ksoap2, around four operations of one SOAP 1.2 web service at a fixed
 * endpoint. Each builds a request object named by the operation, adds its String parameters, and
 * sends it in a .NET-style envelope over HttpTransportSE. It returns the response's string form.
 * Any exception is printed and the method returns null, so callers must handle null. Each call
 * blocks until the HTTP exchange finishes.
 */
package com.dravovia.mobileuniversity.common;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EquipmentWebserviceUtil {
	   private static final String NAMESAPCE = "http://labservice.example/";
	   private static final String URL = "http://labservice.example/App_WebService/basicDataQuery_XXZX.asmx";
	   /**
	    * 获取仪器列表
	    * <param name="page">页数   </param>
	    * <param name="rows">行数</param>
	    */
	   public static String getEuqipmentList(String page, String rows) {
		   String resultStr = null;
		   // The operation name here must match the one in the SOAP action used below.
		   SoapObject request = new SoapObject(NAMESAPCE, "equipmentListGet");
		   request.addProperty("page", page);
		   request.addProperty("rows", rows);
		   SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		   envelop.bodyOut = request;
		   // Makes ksoap2 serialise parameters in the form ASP.NET services expect.
		   envelop.dotNet = true;
		   HttpTransportSE ht = new HttpTransportSE(URL);
		   try {
			// The SOAP action is the namespace concatenated with the operation name.
			ht.call(NAMESAPCE + "equipmentListGet", envelop);
			resultStr = envelop.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		   return resultStr;
	   }
	   /**
	    * 获取仪器详细信息
	    * <param name="euqipName">仪器名称</param>
	    */
	   public static String getEquipmentDetailByName(String euqipName) {
		   String soapResult = null;
		   SoapObject request = new SoapObject(NAMESAPCE, "equipmentDetailInfoGetbyName");
		   // The property name euqipName must match the service's parameter name exactly, spelling
		   // included.
		   request.addProperty("euqipName", euqipName);
		   SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		   envelop.bodyOut = request;
		   envelop.dotNet = true;
		   HttpTransportSE ht = new HttpTransportSE(URL);
		   try {
			ht.call(NAMESAPCE + "equipmentDetailInfoGetbyName", envelop);
			soapResult = envelop.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		   return soapResult;
	   }
	   /**
	    * 获取仪器详细信息
	    * <param name="euqipNo">仪器ID</param>
	    */
	   public static String getEquipmentDetailById(String euqipNo) {
		   String soapResult = null;
		   SoapObject request = new SoapObject(NAMESAPCE, "equipmentDetailInfoGetbyID");
		   request.addProperty("euqipNo", euqipNo);
		   SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		   envelop.bodyOut = request;
		   envelop.dotNet = true;
		   HttpTransportSE ht = new HttpTransportSE(URL);
		   try {
			ht.call(NAMESAPCE + "equipmentDetailInfoGetbyID", envelop);
			soapResult = envelop.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		   return soapResult;
	   }
	   /**
	    * 获取仪器检索信息(分页)
	    * <param name="euqipName">仪器名称</param>
	    * <param name="page">页数   </param>
		* <param name="rows">行数</param>
	    */
	   public static String getEquipmentSearchResult(String euqipName, String page, String rows) {
		   // Sends the name filter together with the page and row counts, all as Strings.
		   String soapResult = null;
		   SoapObject request = new SoapObject(NAMESAPCE, "equipmentListGetbyName");
		   request.addProperty("euqipName", euqipName);
		   request.addProperty("page", page);
		   request.addProperty("rows", rows);
		   SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		   envelop.bodyOut = request;
		   envelop.dotNet = true;
		   HttpTransportSE ht = new HttpTransportSE(URL);
		   try {
			ht.call(NAMESAPCE + "equipmentListGetbyName", envelop);
			soapResult = envelop.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		   return soapResult;
	   }
}
