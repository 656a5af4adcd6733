/*
 * Plays one online radio station on a screen with volume and progress bars, driving an
 * OnLinePlayer directly. onCreate reads the RadioStation from the launching intent, builds the
 * views and the volume bar, creates the player, starts listening to call state and registers on
 * the EventBus. Taps on the play button step a state kept as a string tag on that button: "0"
 * before the first start, "1" playing, "2" paused. A one-second ticker copies the player's
 * position into the progress bar and time label; a "start_play" bus message starts it, pause stops
 * it and resume restarts it. onDestroy undoes the ticker, the call listener, the player and the
 * bus registration.
 */
package com.dravovia.mobileuniversity.schoollife;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dravovia.mobileuniversity.schoollife.model.RadioStation;
import com.dravovia.mobileuniversity.utils.OnLinePlayer;
import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 音频播放
 * 
 */
public class MusicPlayer extends BaseActivity {

	/**
	 * Station from the launching intent; its name fills the title, play() streams its URL, and the
	 * service intents below carry it along.
	 */
	private RadioStation redioStation;
	private LinearLayout musicplayerLayout;
	private ImageView imageMinVoice;
	private ImageView imageMaxVoice;
	private SeekBar seekBarPlayerVoice;
	private ImageView imageHead;
	private TextView textName;
	private SeekBar seekBarPlayerPprogress;
	private TextView textTimePprogress;
	private TextView textTimeLength;
	private Button buttonPrev, buttonNext, buttonPlay;
	private Button buttonFinsh;
	private RelativeLayout layoutFinsh;

	private AudioManager am;
	/**
	 * Music-stream volume range and level, read in initAudio and read again after each change from
	 * the volume bar.
	 */
	private int maxVolume;
	private int currentVolume;

	public static final String UPDATE_ACTION = "com.dravovia.action.UPDATE_ACTION"; // 更新动作
	public static final String REPEAT_ACTION = "com.dravovia.action.REPEAT_ACTION"; // 重复动作
	public static final String SHUFFLE_ACTION = "com.dravovia.action.SHUFFLE_ACTION"; // 随机播放动作
	public static final String MUSIC_CURRENT = "com.dravovia.action.MUSIC_CURRENT"; // 当前音乐播放时间更新动作
	public static final String MUSIC_DURATION = "com.dravovia.action.MUSIC_DURATION"; // 新音乐时长更新动作
	public static final String MUSIC_PLAYING = "com.dravovia.action.MUSIC_PLAYING"; // 音乐正在播放动作

	private OnLinePlayer player;
	private MobliePhoneStateListener phoneStateListener;
	/**
	 * Set only when a ringing or off-hook call paused a playing player; idle clears it, so one
	 * call resumes playback at most once.
	 */
	private boolean pausedByCall = false;
	/**
	 * Set as the progress bar's max in onCreate and again on each start_play message.
	 */
	private int musicTime;
	private int duration;
	/**
	 * Work fields for the ticker: currentTime holds whole seconds, and minutes and seconds hold
	 * its two zero-padded parts.
	 */
	private int currentTime = 0;
	private String minutes = "";
	private String seconds = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_muisc_player);
		// The launching intent must carry a RadioStation under "redioStation"; a missing one fails
		// on the log line below, before any view is set up.
		redioStation = (RadioStation) getIntent().getParcelableExtra(
				"redioStation");
		Log.i("RadioStation", redioStation.toString());
		// initView must come first, because initAudio configures the volume bar that initView
		// looks up.
		initView();
		initAudio();
		player = new OnLinePlayer(this);
		TelephonyManager telManager = (TelephonyManager) this
				.getSystemService(Service.TELEPHONY_SERVICE);
		// Call-state changes pause and resume the player; onDestroy removes this listener.
		phoneStateListener = new MobliePhoneStateListener();
		telManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// Replaces the "start" tag set in initView; play() only acts on "0", "1" and "2", so the
		// first tap starts the stream.
		buttonPlay.setTag("0");
		// 注册事件总线
		EventBus.getDefault().register(this);

		// In milliseconds, the unit of the bar's progress and of seekTo.
		musicTime = player.getMusicTime();
		seekBarPlayerPprogress.setMax(musicTime);
	}

	/**
	 * EventBus calls this for any posted String, and only "start_play" is handled: it re-reads the
	 * length into the bar's max and schedules the first tick one second later.
	 */
	@Subscribe
	public void onEvent(String message) {
		// Each "start_play" event posts one more ticker chain. Two events make the ticker run
		// twice per second.
		if (message.equals("start_play")) {
			musicTime = player.getMusicTime();
			seekBarPlayerPprogress.setMax(musicTime);
			mHandler.postDelayed(runnable, 1000);
		}
	}

	/**
	 * Removes the ticker first so no queued tick reads the player after it stops, then stops
	 * call-state updates with LISTEN_NONE, stops the player and leaves the bus.
	 */
	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(runnable);
		((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE))
				.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		player.stop();
		// 反注册事件总线
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initView() {
		musicplayerLayout = (LinearLayout) findViewById(R.id.musicplayerLayout);
		imageMinVoice = (ImageView) findViewById(R.id.iv_player_min_voice);
		imageMaxVoice = (ImageView) findViewById(R.id.iv_player_max_voice);
		seekBarPlayerVoice = (SeekBar) findViewById(R.id.sb_player_voice);
		imageHead = (ImageView) findViewById(R.id.imageView1);
		textName = (TextView) findViewById(R.id.textView1);
		seekBarPlayerPprogress = (SeekBar) findViewById(R.id.sb_player_progress);
		textTimePprogress = (TextView) findViewById(R.id.textView2);
		textTimeLength = (TextView) findViewById(R.id.textView3);
		buttonPrev = (Button) findViewById(R.id.button1);
		buttonNext = (Button) findViewById(R.id.button3);
		buttonPlay = (Button) findViewById(R.id.button2);
		buttonPlay.setTag("start");
		buttonFinsh = (Button) findViewById(R.id.button4);
		layoutFinsh = (RelativeLayout) findViewById(R.id.layoutEmp);
		// All four buttons are routed to onClick below.
		buttonPrev.setOnClickListener(this);
		buttonNext.setOnClickListener(this);
		buttonPlay.setOnClickListener(this);
		buttonFinsh.setOnClickListener(this);
		seekBarPlayerPprogress
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {

					}

					@Override
					public void onProgressChanged(SeekBar arg0, int arg1,
							boolean arg2) {
						// Only user drags seek; the ticker's own setProgress calls arrive with
						// fromUser false, so they never feed back into seekTo.
						if (arg2) {
							player.seekTo(arg1);
						}
					}
				});
		textName.setText(redioStation.getRadioStationName());
	}

	private void registerReceiver() {
	}

	private void initAudio() {
		am = (AudioManager) getSystemService(Activity.AUDIO_SERVICE);
		currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The bar's range matches the stream's index range; for example, a max of 15 gives steps 0
		// to 15.
		seekBarPlayerVoice.setMax(maxVolume);
		seekBarPlayerVoice.setProgress(currentVolume);
		// The listener is attached after setProgress, so the initial sync does not write the
		// volume back.
		seekBarPlayerVoice
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar arg0) {
					}

					@Override
					public void onProgressChanged(SeekBar arg0, int arg1,
							boolean arg2) {
						// Flags 0 sets the level without showing the system volume panel;
						// currentVolume is then re-read so it holds the level the stream actually
						// took.
						am.setStreamVolume(AudioManager.STREAM_MUSIC, arg1, 0);
						currentVolume = am
								.getStreamVolume(AudioManager.STREAM_MUSIC);
					}
				});
	}

	/**
	 * Created during activity construction on the main thread, so ticks run on the UI thread and
	 * may touch views.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Reads the player's position in seconds and shows it as mm:ss. For example, 75 shows "01:15" and
	 * 605 shows "10:05". Minutes are not capped, so 3600 shows "60:00".
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Positions are milliseconds; integer division drops the fraction, so 75999 becomes
			// 75.
			currentTime = player.getCurrentPos() / 1000;
			if (currentTime / 60 < 10) {
				minutes = "0" + currentTime / 60;
			} else {
				minutes = String.valueOf(currentTime / 60);
			}
			if (currentTime % 60 < 10) {
				seconds = "0" + currentTime % 60;
			} else {
				seconds = String.valueOf(currentTime % 60);
			}
			// The bar and the label both follow the player's position, so a seek moves both.
			seekBarPlayerPprogress.setProgress(player.getCurrentPos());
			textTimePprogress.setText(minutes + ":" + seconds);
			// Re-posting itself keeps the tick going every second until play() or onDestroy
			// removes it.
			mHandler.postDelayed(runnable, 1000);
		}
	};

	/**
	 * Starts the service that matches this action with the station, message code 7 and the
	 * progress value; next, previous and pause below build the same intent with other codes and no
	 * progress.
	 */
	public void updateProgress(int progress) {
		Intent intent = new Intent();
		intent.setAction("com.dravovia.media.MUSIC_SERVICE");
		intent.putExtra("redioStation", redioStation);
		intent.putExtra("MSG", 7);
		intent.putExtra("progress", progress);
		startService(intent);
	}

	public void next() {
		Intent intent = new Intent();
		intent.setAction("com.dravovia.media.MUSIC_SERVICE");
		intent.putExtra("redioStation", redioStation);
		intent.putExtra("MSG", 6);
		startService(intent);
	}

	public void previous() {
		Intent intent = new Intent();
		intent.setAction("com.dravovia.media.MUSIC_SERVICE");
		intent.putExtra("redioStation", redioStation);
		intent.putExtra("MSG", 5);
		startService(intent);
	}

	/**
	 * From "0" it starts streaming only if the media player is idle, shows a wait toast and marks
	 * "1"; the ticker then waits for start_play. From "1" it stops the ticker and pauses, marking
	 * "2". From "2" it restarts the ticker and resumes, back to "1". Each step also swaps the
	 * button image.
	 */
	public void play() {
		if (buttonPlay.getTag().equals("0")
				&& !player.mediaPlayer.isPlaying()) {
			Toast.makeText(this, "请稍等...", Toast.LENGTH_SHORT).show();
			buttonPlay.setBackgroundResource(R.drawable.bt_play_01);
			buttonPlay.setTag("1");
			player.playUrl(redioStation.getRadioStationUrl());
		} else if (buttonPlay.getTag().equals("1")) {
			buttonPlay.setBackgroundResource(R.drawable.bt_play_05);
			buttonPlay.setTag("2");
			// Stopping the ticker before pausing freezes the label at the paused position.
			mHandler.removeCallbacks(runnable);
			player.pause();
		} else if (buttonPlay.getTag().equals("2")) {
			buttonPlay.setBackgroundResource(R.drawable.bt_play_01);
			buttonPlay.setTag("1");
			mHandler.postDelayed(runnable, 1000);
			player.play();
		}

	}

	public void pause() {
		Intent intent = new Intent();
		intent.setAction("com.dravovia.media.MUSIC_SERVICE");
		intent.putExtra("redioStation", redioStation);
		intent.putExtra("MSG", 2);
		startService(intent);
	}

	@Override
	public void loadSkin(Resources resources) {
		// Backgrounds come from the given Resources; the play button gets bt_play_05, the same
		// image play() shows for the paused state.
		musicplayerLayout.setBackgroundDrawable(resources
				.getDrawable(R.drawable.bg06));
		imageMinVoice.setBackgroundDrawable(resources
				.getDrawable(R.drawable.icon_voice01));
		imageMaxVoice.setBackgroundDrawable(resources
				.getDrawable(R.drawable.icon_voice02));
		imageHead.setBackgroundDrawable(resources
				.getDrawable(R.drawable.view_campus_02));
		imageHead.setImageDrawable(resources
				.getDrawable(R.drawable.view_campus_03));
		buttonPrev.setBackgroundDrawable(resources
				.getDrawable(R.drawable.bt_play_02));
		buttonNext.setBackgroundDrawable(resources
				.getDrawable(R.drawable.bt_play_03));
		buttonPlay.setBackgroundDrawable(resources
				.getDrawable(R.drawable.bt_play_05));
		buttonFinsh.setBackgroundDrawable(resources
				.getDrawable(R.drawable.bt_backlist));

		seekBarPlayerVoice.setBackgroundDrawable(resources
				.getDrawable(R.drawable.icon_line_progress06));
		seekBarPlayerVoice.setProgressDrawable(resources
				.getDrawable(R.drawable.voice_seekbar_progress));
		seekBarPlayerPprogress.setBackgroundDrawable(resources
				.getDrawable(R.drawable.icon_line_progress06));
		seekBarPlayerPprogress.setProgressDrawable(resources
				.getDrawable(R.drawable.voice_seekbar_progress));
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs for every click; overridePendingTransition follows finish so the
		// close animation pair is used for leaving.
		super.onClick(v);
		if (v == buttonFinsh) {
			finish();
			overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
		} else if (v == buttonPlay) {
			play();
		} else if (v == buttonPrev) {
		} else if (v == buttonNext) {
		}
	}

	/**
	 * 电话状态监听类
	 */
	private class MobliePhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			// Ringing and off-hook both pause only a playing player and record that. The tag stays
			// "1", which lets idle resume it.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// Idle resumes only playback paused by a call and still marked playing by the tag.
				if (pausedByCall && "1".equals(buttonPlay.getTag())) {
					player.play();
				}
				pausedByCall = false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				if (player.isPlay()) {
					player.pause();
					pausedByCall = true;
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if (player.isPlay()) {
					player.pause();
					pausedByCall = true;
				}
				break;
			}

		}

	}

}
