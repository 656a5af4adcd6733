// Stand-in for OkHttpFinal's BaseHttpRequestCallback: receives a request's outcome on the main thread.
package cn.finalteam.okhttpfinal;

import okhttp3.Headers;

public class BaseHttpRequestCallback<T> {
	protected void onSuccess(Headers headers, T t) {
	}

	/** errorCode is the HTTP status, or 0 when no response arrived. */
	public void onFailure(int errorCode, String msg) {
	}
}
