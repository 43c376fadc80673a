/*
 * Builds a POST request that sends the session token and an event id to the join-event URL.
 * NoResponseParser handles the reply, so the callback gets a BaseResponseModel rather than an
 * event-specific model.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class JoinEventRequest extends HttpRequest<BaseResponseModel> {

    private String eventId;

    public JoinEventRequest(String eventId, HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getJoinEventUrl();
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // Uses the same two keys as LeaveGameRequest; only the URL differs between them.
        addParam("event_id", eventId);
    }
}
