/* Stand-in for Google Play services' Status (can't be had here): success or failure of a call. */
package com.google.android.gms.common.api;

public final class Status {
    public static final Status SUCCESS = new Status(0, "SUCCESS");

    private final int statusCode;
    private final String message;

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
