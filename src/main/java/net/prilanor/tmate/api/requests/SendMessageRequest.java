/*
 * Builds a POST request that sends the session token, an event id and message text to a fixed
 * send-message endpoint. NoResponseParser turns the reply into a BaseResponseModel for the
 * callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class SendMessageRequest extends HttpRequest<BaseResponseModel> {

    private String eventId;
    private String message;

    public SendMessageRequest(HttpCallback<BaseResponseModel> callback, String eventId, String message) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.eventId = eventId;
        this.message = message;
    }

    @Override
    public String getUrl() {
        return ApiConstants.SEND_MESSAGE_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        addParam("event_id", eventId);
        // The text is sent unchanged; this class does no empty check and no length check.
        addParam("message", message);
    }
}
