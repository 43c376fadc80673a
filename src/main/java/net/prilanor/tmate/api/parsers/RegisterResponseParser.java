/*
 * Turns a register response body into a RegisterResponseModel through LoganSquare JSON parsing,
 * serving as the HttpParser for that model.
 */
package net.prilanor.tmate.api.parsers;

import com.bluelinelabs.logansquare.LoganSquare;
import com.galberex.commonslib.http.HttpParser;

import net.prilanor.tmate.api.models.RegisterResponseModel;

public class RegisterResponseParser implements HttpParser<RegisterResponseModel> {
    @Override
    public RegisterResponseModel parse(String responseString) throws Exception {
        // Malformed JSON makes LoganSquare throw, and the exception passes straight out of parse
        // to the caller.
        return LoganSquare.parse(responseString, RegisterResponseModel.class);
    }
}
