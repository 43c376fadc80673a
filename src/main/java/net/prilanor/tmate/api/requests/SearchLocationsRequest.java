/*
 * Builds a POST request that sends the session token and a name filter to a fixed location-search
 * endpoint. It reuses GetLocationsResponseParser, so results share the GetLocationsResponseModel
 * type with GetLocationRequest.
 */
package net.prilanor.tmate.api.requests;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetLocationsResponseModel;
import net.prilanor.tmate.api.parsers.GetLocationsResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class SearchLocationsRequest extends HttpRequest<GetLocationsResponseModel> {

    private String filter;

    public SearchLocationsRequest(HttpCallback<GetLocationsResponseModel> callback, String filter) {
        super(RequestMethod.POST, new GetLocationsResponseParser(), callback);
        this.filter = filter;
    }

    @Override
    public String getUrl() {
        return ApiConstants.SEARCH_LOCATIONS_URL;
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());
        // The filter is sent as given; this class does no trimming and no empty check.
        addParam("location_name", filter);
    }
}
