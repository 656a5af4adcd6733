/*
 * Exercises lost-and-found: the list, its parcelled detail screen with a call button, and the
 * submit form. The form's request path carries the name, today's date, the content and the
 * contact. A reply code of 1 closes the form and shows the server message as a toast. The second
 * test checks the required fields and a refusing reply.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class LostFoundTest extends SLTest {

	@Test
	public void lostListDetailCallsAndSubmit() throws Exception {
		serve(MO + "getLostFoundList/0/20.json", "{\"lostFoundCount\":2,\"lostFoundList\":["
				+ "{\"lostFoundId\":\"1\",\"lostFoundName\":\"Umbrella\",\"lostFoundContent\":\"<b>blue</b>\",\"lostFoundContact\":\"13900000000\",\"lostFoundPublishTime\":\"1500000000000\"},"
				+ "{\"lostFoundId\":\"2\",\"lostFoundName\":\"Key\",\"lostFoundContent\":\"x\",\"lostFoundContact\":\"1\",\"lostFoundPublishTime\":\"1500000000000\"}]}");
		SLFragmentActivity a = column("XY6");
		waitFor(() -> texts(a).contains("Key"));
		tap(a, "Umbrella");
		Intent i = parcel(next(a));
		SchoolLostFoundDetailActivity d = Robolectric.buildActivity(SchoolLostFoundDetailActivity.class, i).setup().get();
		// 1500000000000 ms after the epoch falls on 2017-07-14, and the HTML content shows as
		// "blue" without its tags.
		assertTrue(texts(d).containsAll(java.util.Arrays.asList("Umbrella", "2017-07-14", "blue", "13900000000")));
		tap(d.findViewById(R.id.telLayout));
		Intent call = next(d);
		// The phone row uses ACTION_CALL, not ACTION_DIAL.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000000", call.getDataString());

		tap(a.findViewById(R.id.title_img_edit));
		SchoolLostSubmitActivity s = Robolectric.buildActivity(SchoolLostSubmitActivity.class, next(a)).setup().get();
		// LocalDate.now() prints ISO yyyy-MM-dd, so the form must put today's date in that form
		// into the path.
		serve(API + "uploadLostFound/Card/" + LocalDate.now() + "/Red coat/139.json", "{\"code\":\"1\",\"message\":\"提交成功\"}");
		((EditText) s.findViewById(R.id.nameText)).setText("Card");
		((EditText) s.findViewById(R.id.contentText)).setText("Red coat");
		((EditText) s.findViewById(R.id.contactText)).setText("139");
		tap(s.findViewById(R.id.submit_img));
		waitFor(s::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitNeedsNameAndContactAndStaysOnRefusal() throws Exception {
		SchoolLostSubmitActivity s = Robolectric.buildActivity(SchoolLostSubmitActivity.class).setup().get();
		tap(s.findViewById(R.id.submit_img));
		// Name is checked first, then contact, and neither failure sends a request.
		assertEquals("请输入失物名称", ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.nameText)).setText("Pen");
		tap(s.findViewById(R.id.submit_img));
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests().isEmpty());
		serve(API + "uploadLostFound/Pen/" + LocalDate.now() + "/Ink/1.json", "{\"code\":\"0\",\"message\":\"失败\"}");
		((EditText) s.findViewById(R.id.contentText)).setText("Ink");
		((EditText) s.findViewById(R.id.contactText)).setText("1");
		tap(s.findViewById(R.id.submit_img));
		// Code 0 shows the server's message and leaves the form open for another try.
		waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(s.isFinishing());
	}
}
