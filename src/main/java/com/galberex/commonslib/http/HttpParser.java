package com.galberex.commonslib.http;

/**
 * The http response parser for a specific type
 */
public interface HttpParser<T> {

    T parse(final String responseStr) throws Exception;
}
