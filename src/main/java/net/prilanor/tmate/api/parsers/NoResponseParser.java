/*
 * Reads any response into a plain BaseResponseModel, keeping only the fields the base model
 * declares; the requests in this document that need no payload use it.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.BaseResponseModel;

public class NoResponseParser implements HttpParser<BaseResponseModel>{

    @Override
    public BaseResponseModel parse(String responseString) throws Exception {
        return LoganSquare.parse(responseString, BaseResponseModel.class);
    }
}
