/*
 * Queries a SOAP seat service for free-seat data and filters the parsed places by name according
 * to the task id. doInBackground builds a SOAP 1.1 request with no parameters, calls the service,
 * converts the response to text and hands it to XMLParserResult. XMLParserResult is a pull parser
 * that builds Place objects, with their Room children, from place and room elements. Ids 103 and
 * 104 each keep places matching one fixed name, and 105 keeps places whose trimmed name equals
 * params[0]; any other id, and any exception, yields null.
 */
package com.dravovia.mobileuniversity.schoollife.task;

import android.util.Xml;

import com.dravovia.mobileuniversity.schoollife.model.Place;
import com.dravovia.mobileuniversity.schoollife.model.Room;
import com.dravovia.orframework.android.Task;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

public class LibraryTask extends Task<Object, Object> {
    /**
     * Task ids that pick the filter in doInBackground; getId() is compared against these three,
     * and any other id makes the method return null.
     */
    private static final int XQLIBRARY_INFORMATION = 103;
    private static final int YTLIBRARY_INFORMATION = 104;
    private static final int WITHNAME_INFORMATION = 105;

    private static final String NAMESPACE = "http://seats.vendor.example/";
    /**
     * The host comes from the library.host system property when it is set, otherwise from the
     * default given here, and the service path is appended to it.
     */
    private static final String LOCATIONINTERNET = "http://" + System.getProperty("library.host", "203.0.113.24") + "/roomshowxml/Service.asmx";// 外网地址
    private static final String METHOD = "getEleRoomFreeSeats";
    private static final String SOAPACTION = "http://seats.vendor.example/getEleRoomFreeSeats";

    public LibraryTask(TaskListener listener) {
        super(listener);
    }

    @Override
    protected Object[] doInBackground(Object... params) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(LOCATIONINTERNET);
        transport.debug = true;
        List<Place> places;
        String res = null;
        if (getId() == XQLIBRARY_INFORMATION) {
            try {
                transport.call(SOAPACTION, envelope);
                // If the service returns no body, this branch skips the parsing and the method
                // ends with the final return null.
                if (envelope.getResponse() != null) {
                    Object result = envelope.getResponse();
                    res = result.toString();
                    places = XMLParserResult(res);
                    // Removing at i and then decrementing i keeps the index on the element that
                    // slid into that slot. For example, with [A, B, C] where A and B don't match:
                    // i=0 removes A giving [B, C], i drops to -1, the loop moves i back to 0 and B
                    // is checked; without i-- B would be skipped.
                    for (int i = 0; i < places.size(); i++) {
                        Place place = places.get(i);
                        if (!place.getName().trim().equals("钱学森图书馆"))
                            places.remove(i--);
                    }
                    return new Object[]{places};
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (getId() == YTLIBRARY_INFORMATION) {
            try {
                transport.call(SOAPACTION, envelope);
                if (envelope.getResponse() != null) {
                    Object result = envelope.getResponse();
                    res = result.toString();
                }
                // When there was no response, res is still null, XMLParserResult returns null, and
                // places.size() throws, which the catch below turns into a null result.
                places = XMLParserResult(res);
                for (int i = 0; i < places.size(); i++) {
                    Place place = places.get(i);
                    if (!place.getName().trim().equals("西校区图书馆"))
                        places.remove(i--);
                }
                return new Object[]{places};
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (getId() == WITHNAME_INFORMATION) {
            try {
                transport.call(SOAPACTION, envelope);
                if (envelope.getResponse() != null) {
                    Object result = envelope.getResponse();
                    res = result.toString();
                }
                places = XMLParserResult(res);
                for (int i = 0; i < places.size(); i++) {
                    Place place = places.get(i);
                    // Only the parsed name is trimmed, not params[0], so an argument with
                    // surrounding spaces matches nothing; a missing params[0] throws inside the
                    // try and yields null.
                    if (!place.getName().trim().equals(params[0].toString()))
                        places.remove(i--);
                }
                return new Object[]{places};
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Reads place elements whose first attribute is taken as the name, and room elements inside a
     * place whose first five attributes are passed by position to setName, setStatue, setFloor,
     * setAllseats and setFreeseats. Attribute names are never checked, so the order in the XML
     * matters. Errors are printed and the list gathered so far is returned. Null comes back only
     * when the failure happens before the START_DOCUMENT event, such as when result is null.
     */
    public List<Place> XMLParserResult(String result) {
        ArrayList<Place> alplace = null;
        Place place = null;
        Room room = null;
        try {
            // 获得pull解析器对象
            XmlPullParser parser = Xml.newPullParser();
            InputStream inStream = new ByteArrayInputStream(result.getBytes());
            parser.setInput(inStream, "utf-8");

            // 解析事件
            int eventCode = parser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT: // 文档开始事件
                        // The parser's first event is START_DOCUMENT, so the list exists before
                        // any END_TAG tries to add to it.
                        alplace = new ArrayList<Place>();
                        break;
                    case XmlPullParser.START_TAG: // 元素开始事件
                        if ("place".equals(parser.getName())) {
                            place = new Place();
                            place.setName(parser.getAttributeValue(0));
                        } else if (place != null
                                && "room".equals(parser.getName())) {
                            room = new Room();
                            room.setName(parser.getAttributeValue(0));
                            room.setStatue(parser.getAttributeValue(1));
                            room.setFloor(parser.getAttributeValue(2));
                            room.setAllseats(parser.getAttributeValue(3));
                            room.setFreeseats(parser.getAttributeValue(4));
                            place.getRooms().add(room);
                            // nextText moves the parser to the room's END_TAG, skipping its text
                            // content; it throws if the room contains child elements, which ends
                            // parsing with the places collected so far.
                            parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG: // 元素结束事件
                        // A place is added only on its closing tag, so one left open at the end of
                        // the document is dropped. Resetting place means later rooms attach only
                        // inside a new place.
                        if ("place".equals(parser.getName())) {
                            alplace.add(place);
                            place = null;
                        }
                        break;
                }
                eventCode = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alplace;
    }

}
