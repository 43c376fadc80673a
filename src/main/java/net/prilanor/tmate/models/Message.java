/*
 * Plain holder for one message's sender name and text, filled and read through its setters and
 * getters.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One chat message of an event with its sender's display name.
 */
@JsonObject
public class Message {

    /**
     * Read from the JSON key display_name; null when the key is absent.
     */
    @JsonField(name = "display_name")
    private String displayName;

    @JsonField(name = "message")
    private String message;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
