package com.galberex.commonslib.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The base http request class
 */
public class HttpCore {
    public static AsyncHttpClient httpClient = new AsyncHttpClient() {
        // Each request gets its own context: in the shared one, concurrent requests read each
        // other's connection and fail with "Connection has been shut down".
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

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
