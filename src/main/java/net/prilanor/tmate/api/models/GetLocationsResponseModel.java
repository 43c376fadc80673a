/*
 * Holds the SportLocation list read from the JSON "data" array plus the BaseResponseModel fields;
 * the list is null when "data" held anything but an array.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import net.prilanor.tmate.models.SportLocation;

@JsonObject
public class GetLocationsResponseModel extends BaseResponseModel {

    @JsonField(name = "data")
    private List<SportLocation> locations;

    public List<SportLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<SportLocation> locations) {
        this.locations = locations;
    }
}
