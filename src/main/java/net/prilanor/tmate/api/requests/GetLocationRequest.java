/*
 * Builds a POST request to the locations URL, parsed by GetLocationsResponseParser into a
 * GetLocationsResponseModel. The constructor keeps an optional Location, and prepareParams turns
 * it into coordinate parameters alongside the session token.
 */
package net.prilanor.tmate.api.requests;

import android.location.Location;

import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.http.HttpRequest;
import com.galberex.commonslib.http.RequestMethod;

import net.prilanor.tmate.api.ApiConstants;
import net.prilanor.tmate.api.models.GetLocationsResponseModel;
import net.prilanor.tmate.api.parsers.GetLocationsResponseParser;
import net.prilanor.tmate.util.PreferenceUtil;

public class GetLocationRequest extends HttpRequest<GetLocationsResponseModel> {

    /**
     * May be null, in which case no coordinates are sent.
     */
    private Location location;

    public GetLocationRequest(HttpCallback<GetLocationsResponseModel> callback, Location location) {
        super(RequestMethod.POST, new GetLocationsResponseParser(), callback);
        this.location = location;
    }

    @Override
    public String getUrl() {
        return ApiConstants.getLocationsUrl();
    }

    @Override
    public void prepareParams() {
        addParam("token", PreferenceUtil.token().get());

        // Without a location only the token goes out. With one, both coordinates are sent as
        // decimal strings, so a latitude of 51.5 becomes "51.5" through string concatenation.
        if (location != null) {
            addParam("latitude", location.getLatitude() + "");
            addParam("longitude", location.getLongitude() + "");
        }
    }
}
