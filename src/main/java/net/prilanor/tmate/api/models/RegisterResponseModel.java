package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import net.prilanor.tmate.models.User;

/**
 * Response whose "data" field carries one User; answers register, login, profile update and
 * user details.
 */
@JsonObject
public class RegisterResponseModel extends BaseResponseModel {

    @JsonField(name = "data")
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
