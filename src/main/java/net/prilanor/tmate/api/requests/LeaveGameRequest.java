/*
 * Builds a POST request that sends the session token and an event id to a fixed leave-game
 * endpoint. NoResponseParser handles the reply, so the callback receives a BaseResponseModel.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.BaseResponseModel;
import net.prilanor.tmate.api.parsers.NoResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class LeaveGameRequest extends HttpRequest<BaseResponseModel> {

    private String eventId;

    public LeaveGameRequest(String eventId, HttpCallback<BaseResponseModel> callback) {
        super(RequestMethod.POST, new NoResponseParser(), callback);
        this.eventId = eventId;
    }

    @Override
    public String getUrl() {
        // A constant field, whereas JoinEventRequest gets its URL from an ApiConstants getter.
        return ApiConstants.LEAVE_GAME_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        addParam("event_id", eventId);
    }
}
