/*
 * Sends HTTP GET and POST requests with Apache HttpClient and returns the response body as text.
 * Each public request method checks the URL, then goes through executeImpl. executeImpl builds a
 * new DefaultHttpClient from createHttpParams for every request. getResult then reads a 200
 * response as UTF-8 and returns an empty string for any other status. Static helpers report the
 * state of the active network through ConnectivityManager.
 */
package com.dravovia.mobileuniversity.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class NetWorkClient {

    private static final int RETRY_TIME = 3;

    /**
     * Milliseconds allowed for opening a connection. createHttpParams applies it.
     */
    private static final int TIMEOUT_CONNECTION = 20000;

    /**
     * Milliseconds a read may wait for data before the socket times out.
     */
    private static final int TIMEOUT_SOCKET = 20000;

    /**
     * Sends a form-encoded POST. The entity is encoded as UTF-8, like the String
     * overload.
     */
    public String httpPost(String url, List<NameValuePair> paramPair)
            throws IOException {
        // A null or empty URL fails before any network activity.
        if (TextUtils.isEmpty(url)) {
            throw new IOException("url must not be null or empty");
        }
        HttpPost request = new HttpPost(url);
        request.setEntity(new UrlEncodedFormEntity(paramPair, "UTF-8"));
        HttpResponse response = executeImpl(request);
        return getResult(response);

    }

    /**
     * Sends the string as the raw request body in UTF-8. A null or empty string sends a POST with
     * no body.
     */
    public String httpPost(String url, String stringParams) throws IOException {

        if (TextUtils.isEmpty(url)) {
            throw new IOException("url must not be null or empty");
        }
        HttpPost request = new HttpPost(url);
        request.addHeader("Content-Encoding", "UTF-8");
        if (!TextUtils.isEmpty(stringParams))
            request.setEntity(new StringEntity(stringParams, "UTF-8"));
        HttpResponse response = executeImpl(request);
        return getResult(response);
    }

    /**
     * A GET has no body. Any query must already be encoded into the URL.
     */
    public String httpGet(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("url must not be null or empty");
        }
        HttpGet request = new HttpGet(url);
        HttpResponse response = executeImpl(request);
        return getResult(response);
    }

    /**
     * Any status other than 200 gives "" instead of an exception. Read errors are thrown to
     * the caller. Callers cannot tell an empty body from a failure.
     */
    private static String getResult(HttpResponse response)
            throws IllegalStateException, IOException {
        // This empty string is what the method returns for any status other than 200.
        String result = "";
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            InputStream is = entity.getContent();
            // Reads up to 4096 chars per pass.
            final char[] buffer = new char[0x1000];
            StringBuilder out = new StringBuilder();
            try {
                Reader in = new InputStreamReader(is, "UTF-8");
                try {
                    // Appends exactly the number of chars each read returned, and stops when read
                    // returns -1 at end of stream.
                    for (int read;
                         (read = in.read(buffer, 0, buffer.length)) != -1;
                         out.append(buffer, 0, read)) ;
                } finally {
                    // Closing the reader also closes the entity stream it wraps. The finally block
                    // makes sure this happens even when a read throws.
                    in.close();
                }
            } catch (UnsupportedEncodingException e) {
                // TODO 静默处理
            } catch (IOException e) {
                throw e;
            }
            // If the charset exception was swallowed above, this is whatever was read before it,
            // possibly empty.
            result = out.toString();
        }
        return result;
    }

    /**
     * Connection and protocol failures from client.execute reach the caller as IOException.
     */
    private static HttpResponse executeImpl(HttpRequestBase request)
            throws IOException {
        if (request == null) {
            throw new IOException("http request is null");
        }
        HttpResponse response = null;
        // A fresh client is built for each request, so no connection is reused between calls.
        HttpClient client = createHttpClient();
        response = client.execute(request);
        return response;
    }

    private static HttpClient createHttpClient() {
        HttpParams params = createHttpParams();
        final DefaultHttpClient client = new DefaultHttpClient();
        client.setParams(params);
        return client;
    }

    /**
     * URL-encodes with UTF-8; for example, "a b" becomes "a+b". If the charset is unsupported, the
     * input is returned unchanged.
     */
    private static String encode(String s) {
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    private static HttpParams createHttpParams() {
        final HttpParams params = new BasicHttpParams();

        // Turns off Expect: 100-continue, so a POST body is sent at once without waiting for an
        // interim reply.
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // Default connection and socket timeout of 20 seconds.
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_SOCKET);
        // Skips the stale-connection check before each request.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // Turns off Nagle's algorithm, so small packets are sent without delay.
        HttpConnectionParams.setTcpNoDelay(params, true);
        // Redirects are not followed. A 3xx response therefore reaches getResult and yields "".
        HttpClientParams.setRedirecting(params, false);
        return params;
    }

    /**
     * 判断网络是否已连接
     */
    public static boolean isConnected(Context context) {
        // Returns true while the active network is connected or still connecting. With no active
        // network, info is null and the result is false.
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connec.getActiveNetworkInfo();

        if (info != null && info.isConnectedOrConnecting())
            return true;

        return false;
    }

    public static boolean isNotConnected(Context context) {
        return !NetWorkClient.isConnected(context);
    }

    /**
     * 判断网络是否已使用wifi
     */
    public static boolean isWifi(Context context) {
        // Looks only at the type of the active network, not at whether it has finished connecting.
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connec.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
