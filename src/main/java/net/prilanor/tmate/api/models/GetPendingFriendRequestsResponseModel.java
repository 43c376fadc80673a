package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Response whose "data" field is a list of SimpleUser entries: the users whose friend requests wait for an answer.
 */
@JsonObject
public class GetPendingFriendRequestsResponseModel extends GetUsersResponseModel {
}
