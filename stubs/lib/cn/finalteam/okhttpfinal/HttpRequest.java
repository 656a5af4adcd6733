// Stand-in for OkHttpFinal's HttpRequest: GET and file download over okhttp3, callbacks posted to the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
	/**
	 * One client serves every call and is never configured, unlike the library, whose requests use
	 * the client set up through OkHttpFinal.init.
	 */
	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static void get(String url, final BaseHttpRequestCallback<String> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		// Only onSuccess or onFailure is reached here; the library also calls the callback's
		// onStart and onFinish around each request.
		CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(0, e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) {
				final String body;
				try {
					body = response.body().string();
				} catch (IOException e) {
					onFailure(call, e);
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccessful()) {
							callback.onSuccess(response.headers(), body);
						} else {
							callback.onFailure(response.code(), response.message());
						}
					}
				});
			}
		});
	}

	/** Writes the body to target; progress is posted each time the percentage changes. */
	public static void download(String url, final File target, final FileDownloadCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		final Runnable failure = new Runnable() {
			@Override
			public void run() {
				callback.onFailure();
			}
		};
		CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				main.post(failure);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					long total = response.body().contentLength(), done = 0, start = System.currentTimeMillis();
					int last = -1;
					byte[] buf = new byte[8192];
					InputStream in = response.body().byteStream();
					OutputStream out = new FileOutputStream(target);
					try {
						for (int n; (n = in.read(buf)) != -1; ) {
							out.write(buf, 0, n);
							done += n;
							final int progress = total > 0 ? (int) (done * 100 / total) : 0;
							final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
							if (progress != last) {
								last = progress;
								main.post(new Runnable() {
									@Override
									public void run() {
										callback.onProgress(progress, speed);
									}
								});
							}
						}
					} finally {
						out.close();
						response.close();
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onDone();
						}
					});
				} catch (IOException e) {
					main.post(failure);
				}
			}
		});
	}
}
