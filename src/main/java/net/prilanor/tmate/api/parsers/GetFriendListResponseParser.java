/*
 * Hands the raw response to LoganSquare and returns a GetFriendListResponseModel; malformed JSON
 * surfaces as an exception from parse.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.GetFriendListResponseModel;

public class GetFriendListResponseParser implements HttpParser<GetFriendListResponseModel>{
    @Override
    public GetFriendListResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, GetFriendListResponseModel.class);
    }
}
