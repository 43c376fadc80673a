package com.galberex.commonslib.http;

/**
 * http request method
 */
public enum RequestMethod {
    POST, DELETE, GET, PUT
}
