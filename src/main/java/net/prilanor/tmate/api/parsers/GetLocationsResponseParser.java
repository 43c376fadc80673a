/*
 * Deserializes the response into a GetLocationsResponseModel with LoganSquare; this class only
 * binds the parser type to that model class.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetLocationsResponseModel;

public class GetLocationsResponseParser implements HttpParser<GetLocationsResponseModel>{
    @Override
    public GetLocationsResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetLocationsResponseModel.class);
    }
}
