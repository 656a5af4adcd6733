package com.dravovia.mobileuniversity.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous GETs on one shared client. The callback runs on an OkHttp thread.
 */
public class OkHttpUtil {
	private static final OkHttpClient mClient = new OkHttpClient();

	public static void runGet(String url, Callback callback) {
		mClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
	}
}
