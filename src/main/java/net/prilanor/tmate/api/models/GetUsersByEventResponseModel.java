package net.prilanor.tmate.api.models;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Response whose "data" field is a list of SimpleUser entries: an event's participants.
 */
@JsonObject
public class GetUsersByEventResponseModel extends GetUsersResponseModel {
}
