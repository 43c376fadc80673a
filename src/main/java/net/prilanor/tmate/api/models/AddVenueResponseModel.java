/*
 * Holds the SportLocation read from the JSON "data" key next to the fields inherited from
 * BaseResponseModel; the LoganSquare annotations bind it to its mapper.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import net.prilanor.tmate.models.SportLocation;

@JsonObject

public class AddVenueResponseModel extends BaseResponseModel {

    @JsonField(name = "data")
    private SportLocation sportLocation;

    public SportLocation getSportLocation() {
        return sportLocation;
    }

    public void setSportLocation(SportLocation sportLocation) {
        this.sportLocation = sportLocation;
    }
}
