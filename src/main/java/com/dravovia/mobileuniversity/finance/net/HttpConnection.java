/*
 * Sends one SOAP 1.1 call through ksoap2 to a fixed endpoint. create stores the method name and
 * appends the string arguments. execute then adds them as properties in0, in1, and so on, and
 * returns the response as a string, or null if anything in the call throws.
 */
package com.dravovia.mobileuniversity.finance.net;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HttpConnection
{
	private final String NAMESPACE = "http://service.com";
	private final String URL = "http://203.0.113.15:8080/WebServiceServer/services/HelloWebService";
    private String methodName;
    private ArrayList<String> paramers = new ArrayList<String>();

    public void create(String methodName,ArrayList<String> paramers){
        this.methodName = methodName;
        // addAll appends rather than replaces, so a second create on the same instance also sends
        // the earlier arguments.
        this.paramers.addAll(paramers);
    }

    public String execute(){
        /* Create request */
        SoapObject request = new SoapObject(NAMESPACE, methodName);
        
        if(paramers.size()!=0)
        {
        	for(int i=0;i<paramers.size();i++)
        	{
        		request.addProperty("in"+i, paramers.get(i));//动态添加参数 in0 ,in1
        	}
        	
        }

        /* Create soap envelope */
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = false;

        /* Http transport */
        HttpTransportSE ht = new HttpTransportSE(URL);
        ht.debug = true;

        try
        {
            // The SOAP action is passed as null. Any exception from the call or from reading the
            // response is printed, and execute falls through to return null.
            ht.call(null, envelope);
            Object response = envelope.getResponse();
            return response.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
