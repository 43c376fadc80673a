package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Common part of every API response: the body's own status code, above 299 for an error.
 */
@JsonObject
public class BaseResponseModel {

    @JsonField(name = "status_code")
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
