package com.galberex.commonslib.http;

/**
 * The base http request callback interface
 */
public interface HttpCallback<T> {
    /**
     * The method will be called while the response parsed successfully
     */
    void onSuccess(T result, int statusCode);

    /**
     * The method will be called while the http error occurred or response parse failed.
     */
    void onHttpError(int statusCode);
}
