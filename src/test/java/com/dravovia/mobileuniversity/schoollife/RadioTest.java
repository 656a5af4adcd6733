/*
 * Drives the radio column and its player. Stations are fetched per day, with the date in DAY
 * format, so the test reads today from the date label and steps back and forward. It also holds
 * queued AsyncTasks to race two days' loads and picks a date from the dialog. The player tests
 * fake the media length and the call state to check progress, pausing on a ringing call, resuming
 * after it, and behaviour once the stream has ended, with release when the screen is destroyed.
 */
package com.dravovia.mobileuniversity.schoollife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dravovia.mobileuniversity.schoollife.model.RadioStation;
import com.solrifen.xjtu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class RadioTest extends SLTest {

	/**
	 * Months and days are not zero-padded, as in 2020-3-5, matching both the date label and the
	 * request path.
	 */
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

	/**
	 * Station i plays radio.example/i.mp3; the count field is always 2, whatever the number of
	 * names.
	 */
	static String list(String... names) {
		StringBuilder b = new StringBuilder("{\"redioStationCount\":2,\"redioStationList\":[");
		for (int i = 0; i < names.length; i++) {
			b.append(i > 0 ? "," : "").append("{\"radioStationId\":\"").append(i).append("\",\"radioStationName\":\"")
					.append(names[i]).append("\",\"radioStationTime\":\"1500000000000\",\"radioStationUrl\":\"http://radio.example/")
					.append(i).append(".mp3\"}");
		}
		return b.append("]}").toString();
	}

	@Test
	public void radioDaysAndPlayer() throws Exception {
		SLFragmentActivity a = column("XY4");
		TextView date = a.findViewById(R.id.textViewDate);
		// Today's list is not served yet, so the first load ends in nodata.
		waitFor(() -> a.findViewById(R.id.nodata).isShown());
		LocalDate today = LocalDate.parse(date.getText(), DAY);
		serve(MO + "getRedioStationList/" + today.minusDays(1).format(DAY) + "/0/20.json", list("Morning", "Evening"));
		tap(a.findViewById(R.id.buttonPrevious));
		waitFor(() -> texts(a).contains("Evening"));
		tap(a.findViewById(R.id.buttonNext));
		waitFor(() -> !texts(a).contains("Evening") && a.findViewById(R.id.nodata).isShown());
		// back to today before the day before answers: only today's stations
		serve(MO + "getRedioStationList/" + today.format(DAY) + "/0/20.json", list("Noon"));
		List<Runnable> held = new ArrayList<>();
		// Queued AsyncTasks go into held instead of running, so both loads wait for the thread
		// below.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		tap(a.findViewById(R.id.buttonPrevious));
		tap(a.findViewById(R.id.buttonNext));
		ShadowPausedAsyncTask.overrideExecutor(null);
		// held runs the day-before load and then today's load, in queue order, on another thread;
		// the screen must show only the day it is on now.
		new Thread(() -> held.forEach(Runnable::run)).start();
		waitFor(() -> texts(a).contains("Noon"));
		assertFalse(texts(a).contains("Evening"));
		serve(MO + "getRedioStationList/2020-3-5/0/20.json", list("Concert", "News"));
		tap(date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in updateDate, so 2 is March, which gives 2020-3-5.
		picker.updateDate(2020, 2, 5);
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> texts(a).contains("News"));
		assertEquals("2020-3-5", date.getText().toString());
		tap(a, "News");
		// News is station 1, so the player gets radio.example/1.mp3.
		Intent i = parcel(next(a));
		assertEquals(MusicPlayer.class.getName(), i.getComponent().getClassName());
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// Every source reports a length of 60000 ms, so the progress ratio can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MediaPlayer[] made = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((m, sm) -> {
			made[0] = m;
			sm.doSetDataSource(DataSource.toDataSource(""));
		});
		MusicPlayer p = Robolectric.buildActivity(MusicPlayer.class, i).setup().get();
		assertTrue(texts(p).contains("News"));
		tap(p.findViewById(R.id.button2));
		MediaPlayer mp = made[0];
		// 2100 ms of 60000 is 3.5%, so the bar is past 0 and under a tenth, and the clock reads
		// 00:02.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
		assertTrue(texts(p).contains("00:02"));
		SeekBar bar = p.findViewById(R.id.sb_player_progress);
		assertTrue(bar.getProgress() > 0 && bar.getProgress() < bar.getMax() / 10);
		assertTrue(mp.isPlaying());
		assertEquals(DataSource.toDataSource("http://radio.example/1.mp3"), ((ShadowMediaPlayer) Shadow.extract(mp)).getDataSource());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(mp.isPlaying());
		// The end of a call resumes only what the call paused, and a paused player stays paused
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(mp.isPlaying());
		tap(p.findViewById(R.id.button2));
		assertFalse(mp.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(mp.isPlaying());
	}

	@Test
	public void playerAfterEndOfStream() throws Exception {
		Intent i = new Intent().putExtra("redioStation", new RadioStation("1", "0", "News", "1500000000000", "http://radio.example/1.mp3"));
		// A 3000 ms stream has ended after the 5000 ms idle below.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		MediaPlayer[] made = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((m, sm) -> {
			made[0] = m;
			sm.doSetDataSource(DataSource.toDataSource(""));
		});
		ActivityController<MusicPlayer> c = Robolectric.buildActivity(MusicPlayer.class, i).setup();
		ShadowMediaPlayer sm = Shadow.extract(made[0]);
		// ASSERT makes the shadow throw on any call that is invalid in the player's state, so
		// every step after the end must stay valid.
		sm.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		tap(c.get().findViewById(R.id.button2));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));
		// the stream has ended: a call, then pause and play again
		TelephonyManager tm = (TelephonyManager) c.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		tap(c.get().findViewById(R.id.button2));
		tap(c.get().findViewById(R.id.button2));
		// a paused player is released when the screen closes
		tap(c.get().findViewById(R.id.button2));
		// Closing the screen must release the paused player, which leaves it in the END state.
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, sm.getState());
	}
}
