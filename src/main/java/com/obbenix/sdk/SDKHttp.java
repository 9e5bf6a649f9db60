/*
 * Sends one POST request per call on a new background thread and hands the response body, or null
 * on failure, to a listener together with a token the caller supplied. Require builds the object,
 * starts the thread and returns at once. The listener is invoked only from run, so the callback
 * arrives on that worker thread and never on the caller's thread.
 */
package com.obbenix.sdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SDKHttp implements Runnable {

    /**
     * Percent-encodes text as UTF-8 for use in a URL query; for example a space becomes "+". If
     * the encoding is not supported, an empty string is returned instead.
     */
    public static String Encode(String str) {
        String content = "";
        try {
            content = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * The listener gets this same instance as its first argument, so a caller can match each
     * callback to the request it started.
     */
    public static SDKHttp Require(String url, SDKHttpListener httpListener, Object userToken) {
        SDKHttp http = new SDKHttp(url, httpListener, userToken);
        new Thread(http).start();
        return http;
    }

    private SDKHttpListener listener_;
    private HttpURLConnection connection_;
    private Object userToken_;
    private String url_;

    private SDKHttp(String url, SDKHttpListener httpListener, Object userToken) {
        Log.d(SDKPlatforms.LOG_TAG, "HTTP:" + url);
        this.url_ = url;
        this.listener_ = httpListener;
        this.userToken_ = userToken;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(url_);
            connection_ = (HttpURLConnection) url.openConnection();
            // Connecting and each read may take up to 5000 ms.
            connection_.setConnectTimeout(5000);
            connection_.setReadTimeout(5000);
            // No request body is written, so any parameters travel only in the URL query.
            connection_.setRequestMethod("POST");
            InputStream input = connection_.getInputStream();
            InputStreamReader reader = new InputStreamReader(input, "utf-8");
            BufferedReader bReader = new BufferedReader(reader);
            StringBuilder builder = new StringBuilder();
            String str;
            // readLine drops line breaks, so a body with several lines reaches the listener joined
            // into one, for example "a\nb" becomes "ab".
            while ((str = bReader.readLine()) != null) {
                builder.append(str);
            }
            bReader.close();
            Log.d("Unity_SDKHttp", builder.toString());

            // On a malformed URL or an I/O error, the listener gets a null response.
            if (listener_ != null) {
                listener_.OnHttpCallback(this, builder.toString(), userToken_);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener_ != null) {
                listener_.OnHttpCallback(this, null, userToken_);
            }
        } finally {
            // The connection is closed after both the success path and the failure path.
            if (connection_ != null) {
                connection_.disconnect();
            }
        }
    }
}
