/*
 * Wraps a DataResponseHolder read from the JSON "data" key, alongside the inherited
 * BaseResponseModel fields; LoganSquare's annotations drive its mapping.
 */
package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GetDataResponseModel extends BaseResponseModel {
    @JsonField(name = "data")
    private DataResponseHolder dataResponseHolder;

    public DataResponseHolder getDataResponseHolder() {
        return dataResponseHolder;
    }

    public void setDataResponseHolder(DataResponseHolder dataResponseHolder) {
        this.dataResponseHolder = dataResponseHolder;
    }
}
