/*
 * Response model that adds a "data" field, holding a VersionDataHolder, to the fields it inherits;
 * the annotations tie the JSON key "data" to versionDataHolder.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GetVersionResponseModel extends BaseResponseModel{
    @JsonField(name = "data")
    private VersionDataHolder versionDataHolder;

    public VersionDataHolder getVersionDataHolder() {
        return versionDataHolder;
    }

    public void setVersionDataHolder(VersionDataHolder versionDataHolder) {
        this.versionDataHolder = versionDataHolder;
    }
}
