/*
 * Builds a GetMyEventsResponseModel by hand from a body whose "data" array holds tagged entries.
 * Each entry's "type" decides which list its "datas" string is parsed into.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetMyEventsResponseModel;
import net.prilanor.tmate.models.Event;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyEventsResponseParser implements HttpParser<GetMyEventsResponseModel> {
    @Override
    public GetMyEventsResponseModel parse(String responseString) throws Exception {
        JSONObject responseObject = new JSONObject(responseString);
        GetMyEventsResponseModel responseModel = new GetMyEventsResponseModel();
        // The code is read from "status_code", a different key from the "status" read in
        // ForgetPasswordParser.
        responseModel.setStatusCode(responseObject.getInt("status_code"));
        // "data" is read only for codes up to 299. For example, a 404 returns a model with just
        // the status code set and both event lists left unset.
        if (responseModel.getStatusCode() <= 299) {
            JSONArray responseArray = responseObject.getJSONArray("data");
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject object = responseArray.getJSONObject(i);
                String type = object.getString("type");
                String arrayString = object.getString("datas");
                // Entries of any other type are ignored. If two entries share a type, the later
                // one replaces the list set by the earlier one.
                if (type.equals("myEvents")) {
                    responseModel.setMyEvents(LoganSquare.parseList(arrayString, Event.class));
                } else if (type.equals("joinEvents")) {
                    responseModel.setJoinedEvents(LoganSquare.parseList(arrayString, Event.class));
                }
            }
        }
        return responseModel;
    }
}
