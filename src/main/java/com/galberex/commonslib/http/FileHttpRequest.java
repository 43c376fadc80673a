package com.galberex.commonslib.http;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * A multipart request: after prepareParams, addFiles puts the files into params.
 */
public abstract class FileHttpRequest<T> extends HttpRequest<T> {

    public FileHttpRequest(RequestMethod method, HttpParser<T> parser, HttpCallback<T> callback) {
        super(method, parser, callback);
    }

    /**
     * puts the files to upload into params
     */
    public abstract void addFiles() throws Exception;

    @Override
    void send(TextHttpResponseHandler handler) {
        try {
            addFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.setForceMultipartEntityContentType(true);
        super.send(handler);
    }
}
