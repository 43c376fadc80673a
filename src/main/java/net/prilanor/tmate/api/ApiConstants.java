/*
 * Builds each server endpoint address by appending an action name to one base address. Some
 * endpoints are offered as getter methods and others as static final strings, but both simply
 * concatenate HOST_URL with a fixed path. No separator is inserted, so the base must end with a
 * slash.
 */
package net.prilanor.tmate.api;

public class ApiConstants {
	/**
	 * Uses the tmate.api.url system property when set, otherwise the default. The value is read
	 * once at class load, so setting the property later has no effect. For example, the default
	 * base plus "login" ends in api_public/login.
	 */
	public static final String HOST_URL=System.getProperty("tmate.api.url", "https://sportsapp.example/manager/api/api_public/");
	
	public static String getRegisterUrl() {
		return HOST_URL+"register";
	}
	
	public static String getLoginUrl() {
		return HOST_URL+"login";
	}
	
	public static String getForgetPasswordUrl() {
		return HOST_URL+"forgotPassword";
	}
	
	public static String getUpdateProfileUrl() {
		return HOST_URL+"updateProfile";
	}
	
	public static String getUpdatePushUrl() {
		return HOST_URL+"updatePush";
	}
	
	public static String getAddSportLocationUrl() {
		return HOST_URL+"addSportLocation";
	}
	
	public static String getLocationsUrl() {
		return HOST_URL+"getLocations";
	}
	
	/**
	 * These fields are initialized in declaration order during class loading, so they rely on
	 * HOST_URL being declared above them; moved above it, they would see null.
	 */
	public static final String ADD_EVENT_URL = HOST_URL + "addEvents";
	public static final String GET_EVENT_DETAILS_URL = HOST_URL + "getEvent";
	public static String getSearchUrl() {
		return HOST_URL+"searchUser";
	}
	
	public static String getJoinEventUrl() {
		return HOST_URL+"joinEvent";
	}
	
	public static String getScheduleUrl() {
		return HOST_URL+"getSchedule";
	}
	
	public static String getMyScheduleUrl() {
		return HOST_URL+"getMySchedule";
	}
	
	public static String getSendFriendRequestUrl() {
		return HOST_URL+"sendFriendRequest";
	}
	
	public static String getFriendRequestsUrl() {
		return HOST_URL+"getFriendRequests";
	}
	
	public static String getFriendsAndRequestsUrl() {
		return HOST_URL+"getFriendsAndRequests";
	}
	
	/**
	 * Unlike the getters, these strings are fixed at class load and do not recompute their value
	 * on each access.
	 */
	public static final String SEND_MESSAGE_URL = HOST_URL + "sendMessage";
	public static final String LEAVE_GAME_URL = HOST_URL + "leaveGame";
	public static final String ACCEPT_FRIEND_URL = HOST_URL + "acceptFriendRequest";
	public static final String REMOVE_FRIEND_URL = HOST_URL + "removeFriend";
	public static final String CONTACT_US_URL = HOST_URL + "contactUs";
	public static final String GET_USERS_BY_EVENT_URL = HOST_URL + "getUsersByEvent";
	public static final String GET_MESSAGES_BY_EVENT_URL = HOST_URL + "getMessagesByEvent";
	public static final String GET_USER_DETAIL_URL = HOST_URL + "getUsersDetail";
	public static final String SEARCH_LOCATIONS_URL = HOST_URL + "searchLocation";
	public static final String GET_VERSION_URL = HOST_URL + "getVersion";
	public static final String GET_FRIENDS_LIST_URL = HOST_URL + "getUserFriends";
	public static final String GET_ALL_USERS_URL = HOST_URL + "getAllUsers";
	public static final String GET_DATA_URL = HOST_URL + "getData";

}
