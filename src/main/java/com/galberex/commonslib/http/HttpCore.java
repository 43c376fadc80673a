package com.galberex.commonslib.http;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The base http request class
 */
public class HttpCore {
    public static AsyncHttpClient httpClient = new AsyncHttpClient();

    static {
        //set the default connection timeout
        httpClient.setConnectTimeout(30 * 1000);
    }

    /**
     * set the http connection timeout
     */
    public static void setConnectionTimeOut(int timeOut) {
        httpClient.setConnectTimeout(timeOut);
    }
}
