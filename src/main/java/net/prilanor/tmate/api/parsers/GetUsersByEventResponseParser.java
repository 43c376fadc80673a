/*
 * Deserializes the response into a GetUsersByEventResponseModel with LoganSquare, letting parse
 * errors escape to the caller through the declared Exception.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetUsersByEventResponseModel;

public class GetUsersByEventResponseParser implements HttpParser<GetUsersByEventResponseModel>{
    @Override
    public GetUsersByEventResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetUsersByEventResponseModel.class);
    }
}
