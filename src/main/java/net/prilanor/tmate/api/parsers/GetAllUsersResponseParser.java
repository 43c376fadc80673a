/*
 * Turns the raw response body into a GetUsersResponseModel through LoganSquare, which resolves the
 * class's mapper; any parse failure escapes to the caller.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetUsersResponseModel;

public class GetAllUsersResponseParser implements HttpParser<GetUsersResponseModel>{
    @Override
    public GetUsersResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetUsersResponseModel.class);
    }
}
