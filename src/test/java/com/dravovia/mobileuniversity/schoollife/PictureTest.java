/*
 * Checks the photo column. Categories become tabs, each with a page of pictures, and a picture
 * opens a detail with author, size and tags. The tests cover the normal path, pages after
 * recreation, and a failed category reply.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PictureTest extends SLTest {

	static final String PHOTO = "photo.campus.example/photo/mobileWS/";

	@Test
	public void categoriesTwoPicturesARowAndDetailWithTags() throws Exception {
		serve(PHOTO + "photoCategories.php", "[{\"id\":\"3\",\"name\":\"Campus\"},{\"id\":\"4\",\"name\":\"People\"}]");
		// Only category 3, the first tab, has a picture page, at index 0 with a size of 20.
		serve(PHOTO + "getPhotosByCategories.php_categoryId=3_pageIndex=0_pageSize=20", "[{\"id\":\"p1\",\"name\":\"Gate\",\"path\":\"http://photo.campus.example/1.jpg\"},"
				+ "{\"id\":\"p2\",\"name\":\"Lake\",\"path\":\"http://photo.campus.example/2.jpg\"},{\"id\":\"p3\",\"name\":\"Hall\",\"path\":\"http://photo.campus.example/3.jpg\"}]");
		serve(PHOTO + "getPhotosById.php_imageID=p2", "{\"name\":\"Lake\",\"author\":\"Li\",\"hit\":\"9\",\"filesize\":\"120\",\"width\":\"800\",\"height\":\"600\","
				+ "\"path\":\"http://photo.campus.example/2.jpg\",\"tag\":[{\"tagname\":\"water\"},{\"tagname\":\"spring\"}]}");
		SLFragmentActivity a = column("XY9");
		waitFor(() -> texts(a).contains("Hall"));
		assertTrue(texts(a).containsAll(java.util.Arrays.asList("Campus", "People", "Gate", "Lake")));
		tap(a, "Lake");
		Intent i = next(a);
		assertEquals("p2", i.getStringExtra("DETAIL_ID"));
		SLDetailFragmentActivity d = Robolectric.buildActivity(SLDetailFragmentActivity.class, i).setup().get();
		// Tag names are joined by commas, and the width of 800 shows with a pixel suffix.
		waitFor(() -> texts(d).contains("water,spring"));
		assertTrue(texts(d).containsAll(java.util.Arrays.asList("Lake", "Li", "800像素")));
	}

	@Test
	public void recreatedPagesShowTheirCategory() throws Exception {
		serve(PHOTO + "photoCategories.php", "[{\"id\":\"3\",\"name\":\"Campus\"}]");
		// An empty image path must still let the row show its name.
		serve(PHOTO + "getPhotosByCategories.php_categoryId=3_pageIndex=0_pageSize=20", "[{\"id\":\"p1\",\"name\":\"Gate\",\"path\":\"\"}]");
		ActivityController<SLFragmentActivity> c = Robolectric.buildActivity(SLFragmentActivity.class, entry("XY9")).setup();
		waitFor(() -> texts(c.get()).contains("Gate"));
		// After recreate, every child page of every fragment must show its category's pictures
		// again.
		c.recreate();
		for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
			for (Fragment p : f.getChildFragmentManager().getFragments()) {
				waitFor(() -> texts(p.getView()).contains("Gate"));
			}
		}
	}

	@Test
	public void failedCategoriesShowNoData() throws Exception {
		// Without the categories reply the screen shows its nodate view.
		new java.io.File(data, PHOTO + "photoCategories.php").delete();
		SLFragmentActivity a = column("XY9");
		waitFor(() -> a.findViewById(com.solrifen.xjtu.R.id.nodate).isShown());
	}
}
