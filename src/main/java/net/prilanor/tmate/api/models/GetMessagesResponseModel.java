package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import net.prilanor.tmate.models.Message;

/**
 * Response whose "data" field is the list of an event's chat messages, oldest first.
 */
@JsonObject
public class GetMessagesResponseModel extends BaseResponseModel {

    @JsonField(name = "data")
    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }
}
