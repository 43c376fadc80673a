package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Response whose "data" field is a list of SimpleUser entries: users found by a search, or friends and requests.
 */
@JsonObject
public class GetUsersResponseModel extends BaseResponseModel {

    @JsonField(name = "data")
    private List<SimpleUser> simpleUsers;

    public List<SimpleUser> getSimpleUsers() {
        return simpleUsers;
    }

    public void setSimpleUsers(List<SimpleUser> simpleUsers) {
        this.simpleUsers = simpleUsers;
    }
}
