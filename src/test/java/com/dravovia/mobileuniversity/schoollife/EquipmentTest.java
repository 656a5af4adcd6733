/*
 * Checks the lab equipment column, whose data comes from SOAP calls. soap() wraps a JSON body in a
 * SOAP 1.2 envelope and serves it under the method's name, and rows() builds the list JSON. The
 * main test walks from the list to a keyword search, a detail and a web page, passing each started
 * intent to the next activity. The other tests cover a failed list with a blank keyword, and a
 * brief with fewer fields.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EquipmentTest extends SLTest {

	static final String WS = "labservice.example/App_WebService/basicDataQuery_XXZX.asmx/";

	/**
	 * The JSON sits inside the <method>Result element of <method>Response and is served at WS +
	 * method + .xml.
	 */
	static void soap(String method, String json) throws Exception {
		serve(WS + method + ".xml", "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><"
				+ method + "Response xmlns=\"http://labservice.example/\"><" + method + "Result>" + json + "</" + method
				+ "Result></" + method + "Response></soap:Body></soap:Envelope>");
	}

	/** Rows named so; only the first has a picture. */
	static String rows(String... names) {
		// Row i gets number Ei and location "Lab i"; rows after the first leave out the picture
		// field.
		StringBuilder b = new StringBuilder("{\"rows\":[");
		for (int i = 0; i < names.length; i++) {
			b.append(i > 0 ? "," : "").append("{\"设备编号\":\"E").append(i).append("\",\"设备名称\":\"").append(names[i])
					.append("\",\"存放地址\":\"Lab ").append(i).append("\",\"领用人\":\"Wang\"").append(i > 0 ? "" : ",\"图片地址\":\"http://labservice.example/p.jpg\"").append("}");
		}
		return b.append("]}").toString();
	}

	@Test
	public void equipmentListSearchDetailAndWebPage() throws Exception {
		soap("equipmentListGet", rows("Microscope", "Laser"));
		soap("equipmentListGetbyName", rows("Laser A", "Laser B"));
		soap("equipmentDetailInfoGetbyID", "[{\"设备编号\":\"E0\",\"设备名称\":\"Laser A\",\"设备简介\":\"2010/China/Acme/X1\","
				+ "\"存放地址\":\"Lab 0\",\"联系电话\":\"029-5\",\"详细地址\":\"http://labservice.example/e0\"}]");
		SLFragmentActivity a = column("XY3");
		waitFor(() -> texts(a).contains("Laser"));
		assertTrue(texts(a).containsAll(java.util.Arrays.asList("Microscope", "Lab 1", "Wang")));
		EditText key = a.findViewById(R.id.key_edit);
		// Leading and trailing spaces are trimmed, so the search intent carries "Laser".
		key.setText(" Laser ");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent s = next(a);
		assertEquals("Laser", s.getStringExtra("key"));
		EquipmentSearchActivity search = Robolectric.buildActivity(EquipmentSearchActivity.class, s).setup().get();
		waitFor(() -> texts(search).contains("Laser B"));
		// The keyword reaches the server inside the euqipName element of the request body.
		assertTrue(server.requests().stream().anyMatch(r -> r.body.contains("euqipName>Laser<")));
		tap(search, "Laser A");
		Intent d = next(search);
		assertEquals("E0", d.getStringExtra("DETAIL_ID"));
		SLDetailFragmentActivity detail = Robolectric.buildActivity(SLDetailFragmentActivity.class, d).setup().get();
		waitFor(() -> texts(detail).contains("029-5"));
		// The brief is split on "/", and its second part, China, shows as the producing-country
		// line.
		assertTrue(texts(detail).containsAll(java.util.Arrays.asList("Laser A", "生产国家: China", "Lab 0")));
		tap(detail.findViewById(R.id.call));
		assertEquals("tel:029-5", next(detail).getDataString());
		tap(detail.findViewById(R.id.detail));
		Intent web = next(detail);
		assertEquals("http://labservice.example/e0", web.getStringExtra("url"));
		EquipmentDetailInfoActivity page = Robolectric.buildActivity(EquipmentDetailInfoActivity.class, web).setup().get();
		assertEquals("http://labservice.example/e0", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview_webview)).getLastLoadedUrl());
	}

	@Test
	public void blankKeyDoesNotSearchAndFailedListShowsNoData() throws Exception {
		// Deleting the served file makes the list request fail, so the no-data view shows.
		new java.io.File(data, WS + "equipmentListGet.xml").delete();
		SLFragmentActivity a = column("XY3");
		waitFor(() -> a.findViewById(R.id.nodata).isShown());
		EditText key = a.findViewById(R.id.key_edit);
		key.setText("  ");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A blank keyword starts no search screen.
		assertNull(next(a));
	}

	@Test
	public void shortBriefStillShowsContact() throws Exception {
		// A two-part brief must still leave the contact number shown.
		soap("equipmentListGet", rows("Laser"));
		soap("equipmentDetailInfoGetbyID", "[{\"设备编号\":\"E0\",\"设备名称\":\"Laser A\",\"设备简介\":\"2010/China\","
				+ "\"存放地址\":\"Lab 0\",\"联系电话\":\"029-5\"}]");
		SLDetailFragmentActivity detail = Robolectric.buildActivity(SLDetailFragmentActivity.class,
				new Intent().putExtra("ENTRY", "XY3").putExtra("DETAIL_ID", "E0")).setup().get();
		waitFor(() -> texts(detail).contains("生产国家: China"));
		waitFor(() -> texts(detail).contains("029-5"));
	}
}
