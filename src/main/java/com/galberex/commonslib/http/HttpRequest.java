package com.galberex.commonslib.http;

import android.os.Bundle;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The base http request: subclasses give the url and the params, execute() sends it through
 * HttpCore.httpClient, parses the reply and reports to the callback.
 */
public abstract class HttpRequest<T> {
    /** status passed to onHttpError when the response could not be parsed */
    public static final int PARSE_ERROR = 900;

    private RequestMethod method;
    private HttpParser<T> parser;
    private HttpCallback<T> callback;
    protected RequestParams params;

    public HttpRequest(RequestMethod method, HttpParser<T> parser, HttpCallback<T> callback) {
        this.method = method;
        this.parser = parser;
        this.callback = callback;
    }

    public abstract String getUrl();

    public abstract void prepareParams();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * adds every key of the bundle as a param with its value's string form
     */
    public void addParamsFromBundle(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }
    }

    /**
     * builds the params and sends the request
     */
    public void execute() {
        params = new RequestParams();
        prepareParams();
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                T result;
                try {
                    result = parser.parse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onHttpError(PARSE_ERROR);
                    return;
                }
                callback.onSuccess(result, statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onHttpError(statusCode);
            }
        };
        send(handler);
    }

    void send(TextHttpResponseHandler handler) {
        switch (method) {
            case GET:
                HttpCore.httpClient.get(getUrl(), params, handler);
                break;
            case PUT:
                HttpCore.httpClient.put(getUrl(), params, handler);
                break;
            case DELETE:
                HttpCore.httpClient.delete(getUrl(), params, handler);
                break;
            default:
                HttpCore.httpClient.post(getUrl(), params, handler);
                break;
        }
    }
}
