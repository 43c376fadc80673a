/* Stand-in for the Facebook SDK 3.x GraphUser (can't be had here): the signed-in user's profile fields. */
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser {
    private final JSONObject profile;

    public GraphUser(JSONObject profile) {
        this.profile = profile;
    }

    public String getId() {
        return (String) getProperty("id");
    }

    /** MM/dd/yyyy, or null when not given. */
    public String getBirthday() {
        return (String) getProperty("birthday");
    }

    public Object getProperty(String name) {
        return profile.opt(name);
    }
}
