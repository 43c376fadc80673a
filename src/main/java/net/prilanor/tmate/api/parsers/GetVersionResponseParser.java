/*
 * Parses the response into a GetVersionResponseModel; LoganSquare uses that model's JSON mapper,
 * which splits "data" from the base fields.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetVersionResponseModel;

public class GetVersionResponseParser implements HttpParser<GetVersionResponseModel>{
    @Override
    public GetVersionResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetVersionResponseModel.class);
    }
}
