/*
 * Parses the response body into a GetMessagesResponseModel through LoganSquare; any failure is
 * passed to the caller through the declared Exception.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetMessagesResponseModel;

public class GetMessagesResponseParser implements HttpParser<GetMessagesResponseModel>{
    @Override
    public GetMessagesResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetMessagesResponseModel.class);
    }
}
