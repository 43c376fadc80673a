package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Response whose "data" field is a list of SimpleUser entries: the user's friends.
 */
@JsonObject
public class GetFriendListResponseModel extends GetUsersResponseModel {
}
