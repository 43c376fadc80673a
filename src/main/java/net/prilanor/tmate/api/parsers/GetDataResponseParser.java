/*
 * Deserializes the response string straight into a GetDataResponseModel with LoganSquare, adding
 * no handling of its own for bad input.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetDataResponseModel;

public class GetDataResponseParser implements HttpParser<GetDataResponseModel>{

    @Override
    public GetDataResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetDataResponseModel.class);
    }
}
