/* Stand-in for Google Play services' Places (can't be had here): entry to the geocoder-backed GeoDataApi. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();
}
