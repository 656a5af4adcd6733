/*
 * Drives the app square column end to end: the list of two apps, the Maps detail with its
 * screenshot gallery, the like button first as a guest and then as a logged-in user, and the store
 * link. The detail load uses netID in its path and the like uses the user number u1, so each stub
 * must match the login state at the moment of its call.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.login.LoginWebActivity;
import com.dravovia.mobileuniversity.login.model.LoginInfo;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppSquareTest extends SLTest {

	@Test
	public void appListDetailLikeAndStore() throws Exception {
		serve(MO + "getAppSquareList/0/20.json", "{\"appSquareCount\":2,\"appSquareList\":["
				+ "{\"appSquareId\":\"a1\",\"appSquareName\":\"Maps\",\"appSquareLevel\":8,\"appSquareVersion\":\"1.0\",\"appSquareSize\":2048},"
				+ "{\"appSquareId\":\"a2\",\"appSquareName\":\"Notes\",\"appSquareLevel\":4,\"appSquareVersion\":\"2.0\",\"appSquareSize\":1024}]}");
		serve(MO + "getAppSquare/a1/netID.json", "{\"appSquareId\":\"a1\",\"appSquareContent\":\"<p>Nice</p>\",\"isLove\":false,"
				+ "\"androidPackage\":\"com.maps\",\"appSquareImgList\":[{\"appSquareImgUrl\":\"http://mo.campus.example/1.png\"}]}");
		serve(MO + "updateNetIDLove/u1/1/a1.json", "{\"success\":true}");
		SLFragmentActivity a = column("XY8");
		waitFor(() -> texts(a).contains("Notes"));
		tap(a, "Maps");
		Intent i = parcel(next(a));
		SLDetailFragmentActivity d = Robolectric.buildActivity(SLDetailFragmentActivity.class, i).setup().get();
		// Waits for the detail request and for like enabled with unlike disabled, as isLove false
		// yields.
		waitFor(() -> !server.requests().isEmpty() && d.findViewById(R.id.like).isEnabled() && !d.findViewById(R.id.unlike).isEnabled());
		assertTrue(texts(d).containsAll(java.util.Arrays.asList("Maps", "应用详情")));
		tap(d.findViewById(R.id.img_display));
		Gallery shots = d.findViewById(R.id.img_gallery);
		assertTrue(shots.isShown());
		assertEquals(1, shots.getAdapter().getCount());
		// As a guest, like leads to the login screen; once loginInfo holds userno u1, the same tap
		// hits updateNetIDLove/u1/1/a1 and shows a +1 toast.
		tap(d.findViewById(R.id.like));
		assertEquals(LoginWebActivity.class.getName(), next(d).getComponent().getClassName());
		MJTUApp.getInstance().loginInfo = LoginInfo.newInstance("{\"userno\":\"u1\",\"username\":\"Li\"}");
		tap(d.findViewById(R.id.like));
		waitFor(() -> ShadowToast.getLatestToast().getView() instanceof TextView
				&& "+1".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
		// The store button opens a market URI built from androidPackage.
		tap(d.findViewById(R.id.app_store));
		assertEquals("market://details?id=com.maps", next(d).getDataString());
	}
}
