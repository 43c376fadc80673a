/*
 * Converts the response string into a GetEventsResponseModel through LoganSquare; parse errors are
 * thrown unchanged through the declared Exception.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetEventsResponseModel;

public class GetEventsParser implements HttpParser<GetEventsResponseModel> {
    @Override
    public GetEventsResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetEventsResponseModel.class);
    }
}
