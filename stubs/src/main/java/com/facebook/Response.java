/* Stand-in for the Facebook SDK 3.x Response (can't be had here): the reply to a Request; the app reads nothing from it. */
package com.facebook;

public class Response {
    Response() {
    }
}
