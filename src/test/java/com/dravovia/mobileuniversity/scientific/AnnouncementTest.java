/*
 * Tests the research announcements. The list activity loads getNotifyList pages of 20 and opens a
 * detail with the chosen item. The detail shows the title, date and HTML body, and lets the user
 * pick an attachment to download into MJTUApp's downLoadPath, with a record kept through
 * DataBaseUtil. The download manager activity lists those records, opens finished files and
 * deletes checked ones. A download resumes from the length of an existing file, and a failed
 * FileDownLoader can be started again. login, A, start and text come from KyTest.
 */
package com.dravovia.mobileuniversity.scientific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravovia.mobileuniversity.MJTUApp;
import com.dravovia.mobileuniversity.scientific.breakpoint.DataBaseUtil;
import com.dravovia.mobileuniversity.scientific.breakpoint.DownloadInfo;
import com.dravovia.mobileuniversity.scientific.breakpoint.FileDownLoader;
import com.dravovia.mobileuniversity.scientific.model.AnnouncementItem;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshBase;
import com.dravovia.orframework.widget.pulltorefresh.PullToRefreshListView;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class AnnouncementTest extends KyTest {

	/**
	 * The two %d fill the id and the title number. Every note carries the same two attachments: a1
	 * "plan" (.txt) and a2 "form" (.doc).
	 */
	static final String NOTE = "{\"notificationId\":\"n%d\",\"notificationTitle\":\"Note %d\",\"notificationTime\":0,"
			+ "\"appendixs\":[{\"appendixId\":\"a1\",\"appendixName\":\"plan\",\"appendixUrl\":\"http://mo.campus.example/files/plan.txt\"},"
			+ "{\"appendixId\":\"a2\",\"appendixName\":\"form\",\"appendixUrl\":\"http://mo.campus.example/files/form.doc\"}]}";

	static String notes(int... ids) {
		StringBuilder b = new StringBuilder("{\"notification\":[");
		for (int i : ids) {
			// The comma is left out only before the first id, so notes(1, 2) gives two objects and
			// notes() gives an empty array.
			b.append(i == ids[0] ? "" : ",").append(String.format(NOTE, i, i));
		}
		return b.append("]}").toString();
	}

	@Test
	public void listOpensDetailWithTheItem() throws Exception {
		login(2);
		serve(A + "getNotifyList/0/20.json", notes(1, 2));
		AnnouncementListActivity a = start(AnnouncementListActivity.class);
		PullToRefreshListView list = a.findViewById(R.id.listView);
		// 3 is the header row plus two notes.
		waitFor(() -> list.getRefreshableView().getCount() == 3);
		ListView lv = list.getRefreshableView();
		assertEquals("Note 2", text(lv, 2, R.id.title_textView));
		tap(shownRow(lv, 2));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AnnouncementDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail receives the whole item as a Serializable extra, not just its id.
		assertEquals("n2", ((AnnouncementItem) next.getSerializableExtra("AnnouncementItem")).getNotificationId());
		tap(a.findViewById(R.id.download_button));
		// The list's download button opens the download manager.
		assertEquals(AnnouncementDownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullUpAppendsNextPageUntilNoMore() throws Exception {
		login(2);
		serve(A + "getNotifyList/0/20.json", notes(1, 2));
		serve(A + "getNotifyList/1/20.json", notes(3));
		serve(A + "getNotifyList/2/20.json", "{\"notification\":[]}");
		AnnouncementListActivity a = start(AnnouncementListActivity.class);
		PullToRefreshListView list = a.findViewById(R.id.listView);
		waitFor(() -> list.getRefreshableView().getCount() == 3);
		// PULL_FROM_END makes setRefreshing load the next page instead of reloading.
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		list.setRefreshing(true);
		waitFor(() -> list.getRefreshableView().getCount() == 4);
		list.setRefreshing(true);
		// The empty page 2 adds nothing and brings up the toast.
		waitFor(() -> "已经没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, list.getRefreshableView().getCount());
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list.setRefreshing(true);
		// A pull from the start reloads page 0 and replaces the rows, so the count drops back from
		// 4 to 3.
		waitFor(() -> list.getRefreshableView().getCount() == 3);
		// Request index 2 is page 2, so pages 0, 1 and 2 were asked for in turn, and the end of
		// the list was found by asking for page 2.
		assertEquals("/UniversityWS/rest/mobileReseach/getNotifyList/2/20.json", server.requests().get(2).path);
	}

	@Test
	public void detailShowsBodyAndDownloadsChosenAttachment() throws Exception {
		login(2);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		serve(A + "getNotifyContent/n1.json", "{\"notificationId\":\"n1\",\"notificationContent\":\"<p>Body</p>\"}");
		// "hello world" is 11 bytes, the length waited for below.
		serve("mo.campus.example/files/plan.txt", "hello world");
		// Parsed from the same template, so the detail has both attachments to offer.
		Intent i = new Intent().putExtra("AnnouncementItem", JSON.parseObject(String.format(NOTE, 1, 1), AnnouncementItem.class));
		AnnouncementDetailActivity a = Robolectric.buildActivity(AnnouncementDetailActivity.class, i).setup().get();
		assertEquals("Note 1", ((TextView) a.findViewById(R.id.title_textView)).getText().toString());
		assertEquals("1970-01-01", ((TextView) a.findViewById(R.id.date_textView)).getText().toString());
		waitFor(() -> shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>Body</p>", shadowOf((android.webkit.WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
		tap(a.findViewById(R.id.download_button));
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser lists the attachment names in reply order.
		assertEquals("form", list.getListView().getAdapter().getItem(1));
		// Item 0 is the .txt attachment, served above, and the dialog that follows is confirmed.
		shadowOf(list).clickOnItem(0);
		clickOk(ShadowDialog.getLatestDialog());
		// Confirming starts an activity, and the file is checked only after that.
		waitFor(() -> shadowOf(a).getNextStartedActivity() != null);
		File f = new File(MJTUApp.getInstance().downLoadPath, "plan.txt");
		waitFor(() -> f.length() == 11);
		assertEquals("hello world", new String(Files.readAllBytes(f.toPath())));
		// One record is stored for the one download.
		assertEquals(1, new DataBaseUtil(a).getInfos().size());
	}

	/** A file begun earlier resumes from its length (a Range request); the open manager toasts its end. */
	@Test
	public void downloadResumesFromPartialFile() throws Exception {
		login(2);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// An empty body is enough here, since this test only downloads.
		serve(A + "getNotifyContent/n1.json", "{}");
		serve("mo.campus.example/files/plan.txt", "hello world");
		File f = new File(MJTUApp.getInstance().downLoadPath, "plan.txt");
		f.getParentFile().mkdirs();
		// The first 5 of the 11 bytes are already on disk, so only the rest must be fetched and
		// added to reach "hello world".
		Files.write(f.toPath(), "hello".getBytes());
		Robolectric.buildActivity(AnnouncementDownloadActivity.class).setup();
		Intent i = new Intent().putExtra("AnnouncementItem", JSON.parseObject(String.format(NOTE, 1, 1), AnnouncementItem.class));
		AnnouncementDetailActivity a = Robolectric.buildActivity(AnnouncementDetailActivity.class, i).setup().get();
		tap(a.findViewById(R.id.download_button));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		clickOk(ShadowDialog.getLatestDialog());
		waitFor(() -> "plan下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("hello world", new String(Files.readAllBytes(f.toPath())));
		// a download that failed starts again
		File late = new File(MJTUApp.getInstance().downLoadPath, "late.txt");
		// The late.txt URL is not served yet, so this first start fails. The declared size is 11,
		// the length of the reply served later.
		FileDownLoader d = new FileDownLoader(a, "a9", "late", "http://mo.campus.example/files/late.txt", "txt", 11, late.getPath(), new ProgressBar(a));
		d.StartDownLoad();
		// Waits until the failed attempt has stopped before serving the file and starting again.
		waitFor(() -> !d.isdownloading());
		serve("mo.campus.example/files/late.txt", "hello world");
		d.StartDownLoad();
		// The second start on the same downloader fetches the full file.
		waitFor(() -> late.length() == 11);
	}

	@Test
	public void managerOpensFinishedFileAndDeletesChecked() throws Exception {
		login(2);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(MJTUApp.getInstance().downLoadPath);
		dir.mkdirs();
		Files.write(new File(dir, "plan.txt").toPath(), "hello world".getBytes());
		Files.write(new File(dir, "form.doc").toPath(), "abc".getBytes());
		DataBaseUtil db = new DataBaseUtil(MJTUApp.getInstance());
		// The plan record's size 11 equals its file's bytes, while the form record says 9 for a
		// 3-byte file. The two rows below differ in their delete button.
		db.saveInfo(new DownloadInfo("a1", "http://x/plan.txt", "plan", "txt", 11, 0));
		db.saveInfo(new DownloadInfo("a2", "http://x/form.doc", "form", "doc", 9, 0));
		AnnouncementDownloadActivity a = Robolectric.buildActivity(AnnouncementDownloadActivity.class).setup().get();
		LinearLayout rows = a.findViewById(R.id.container);
		waitFor(() -> rows.getChildCount() == 2);
		assertEquals("form", ((TextView) rows.getChildAt(1).findViewById(R.id.title_textView)).getText().toString());
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.button_detele).getVisibility());
		assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.button_detele).getVisibility());
		tap(rows.getChildAt(0));
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The MIME type follows the file's txt extension.
		assertEquals("text/plain", open.getType());
		assertEquals(new File(dir, "plan.txt").getPath(), open.getData().getPath());
		tap(a.findViewById(R.id.del_button));
		// The delete button switches the rows into a mode with visible checkboxes.
		waitFor(() -> rows.getChildAt(1).findViewById(R.id.checkBox).getVisibility() == View.VISIBLE);
		((CheckBox) rows.getChildAt(1).findViewById(R.id.checkBox)).setChecked(true);
		tap(a.findViewById(R.id.done_button));
		assertEquals(1, rows.getChildCount());
		assertEquals(1, db.getInfos().size());
		// The checked row is removed from the screen, from the records and from disk together.
		assertFalse(new File(dir, "form.doc").exists());
		// downloaded again: a later Done with nothing checked keeps it
		Files.write(new File(dir, "form.doc").toPath(), "abc".getBytes());
		db.saveInfo(new DownloadInfo("a2", "http://x/form.doc", "form", "doc", 9, 0));
		tap(a.findViewById(R.id.del_button));
		// After the delete button is tapped, the list picks up the record saved again just before.
		waitFor(() -> rows.getChildCount() == 2);
		tap(a.findViewById(R.id.done_button));
		assertTrue(new File(dir, "form.doc").exists());
		// A Done with nothing checked removes neither the file nor either record.
		assertEquals(2, db.getInfos().size());
	}
}
