package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import net.prilanor.tmate.models.FriendInterface;

/**
 * A user as listed among friends, search results and participants. friendStatus is the relation
 * to the signed-in user: 0 none, 1 a request from this user waits for an answer, 2 a request to
 * this user was sent, 3 friends.
 */
@JsonObject
public class SimpleUser implements FriendInterface {

    @JsonField
    private String id;

    @JsonField(name = "first_name")
    private String name;

    @JsonField
    private String image;

    @JsonField(name = "friend_status")
    private int friendStatus;

    /**
     * True for any status but 0, so there is no friend request to offer.
     */
    public boolean hasRelation() {
        return friendStatus != 0;
    }

    @Override
    public boolean isRequest() {
        return friendStatus == 1;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }
}
