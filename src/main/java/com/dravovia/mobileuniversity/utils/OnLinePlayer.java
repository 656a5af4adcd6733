package com.dravovia.mobileuniversity.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线专用播放器
 * 
 */
public class OnLinePlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	/**
	 * Wraps one MediaPlayer and registers itself for buffering, prepared and completion callbacks,
	 * so the listener methods below act on this same player.
	 */
	public MediaPlayer mediaPlayer; // 媒体播放器
	private boolean isshowToat = false;
	private boolean isplay = false;
	public Context context;

	public OnLinePlayer(Context context) {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		this.context = context;
	}

	/** 播放 */
	public void play() {
		mediaPlayer.start();
		isplay = true;
	}

	/** 加载当前歌曲 */
	public void playUrl(String videoUrl) {

		try {
			// Arms a single "buffering" toast for this URL. onBufferingUpdate shows it once, then
			// clears the flag.
			isshowToat = true;
			// reset() returns the player to idle, so setDataSource can be called again when a new
			// URL is loaded.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(videoUrl);
			// prepare() blocks until the source is ready, which is why start() can follow
			// directly.
			mediaPlayer.prepare();// 缓冲
			mediaPlayer.start();// 开始
			isplay = true;

		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, "对不起,无法播放", Toast.LENGTH_SHORT).show();
		}
	}

	// 指定位置播放Media音频
	/** 快进 */
	public void seekTo(int progress) {
		mediaPlayer.seekTo(progress);
	}

	/** 暂停 */
	public void pause() {
		mediaPlayer.pause();
		isplay = false;
	}
	
	/** 停止 */
	public void stop() {
		// Stops if playing, then releases. Once released, this instance cannot play again, so a new
		// OnLinePlayer is needed.
		if (mediaPlayer != null) {
			isplay = false;
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
	}

	/**
	 * Reflects calls to play, playUrl, pause and stop made through this class, and the end of playback.
	 */
	public boolean isPlay() {
		return isplay;
	}

	/** 获得歌曲总时长 */

	public int getMusicTime() {
		int musicTime = mediaPlayer.getDuration();
		return musicTime;

	}

	/** 当前播放时间 */
	public int getCurrentPos() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		if (isshowToat) {
			Toast.makeText(context, "正在缓冲...", Toast.LENGTH_SHORT).show();
			isshowToat = false;
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		isplay = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Toast.makeText(context, "开始播放", Toast.LENGTH_SHORT).show();
		// Subscribers receive a plain String event, so they must match on the exact text
		// "start_play".
		EventBus.getDefault().post("start_play");
		mp.start();
	}

}
