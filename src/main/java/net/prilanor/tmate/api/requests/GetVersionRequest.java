/*
 * Builds a POST request to a fixed version endpoint and parses the reply with
 * GetVersionResponseParser into a GetVersionResponseModel for the callback.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetVersionResponseModel;
import net.prilanor.tmate.api.parsers.GetVersionResponseParser;

public class GetVersionRequest extends HttpRequest<GetVersionResponseModel> {

    public GetVersionRequest(HttpCallback<GetVersionResponseModel> callback) {
        super(RequestMethod.POST, new GetVersionResponseParser(), callback);
    }

    @Override
    public String getUrl() {
        return ApiConstants.GET_VERSION_URL;
    }

    @Override
    public void prepareParams() {
    }
}
