/*
 * Maps a user between JSON and Java through LoganSquare, which reads and writes each annotated
 * field under a key of the same name, except name and aboutMe, which use "first_name" and
 * "about_me". The accessors get and set the fields with no checks, so any field may be null after
 * parsing JSON that lacks its key. Only getAge derives a value: it hands dob to DateUtil and
 * returns the whole years it computes.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import net.prilanor.tmate.util.DateUtil;

/**
 * A user's full profile; the signed-in one also carries the session token and is stored as JSON
 * by PreferenceUtil. dob is dd/MM/yyyy.
 */
@JsonObject
public class User {

    @JsonField
    private String id;

    /**
     * The JSON key is "first_name", so this holds the first name the server sends, and the
     * register form in TestSupport posts the display name under that key.
     */
    @JsonField(name = "first_name")
    private String name;

    @JsonField
    private String email;

    @JsonField
    private String dob;

    /**
     * Read and written under the JSON key "about_me".
     */
    @JsonField(name = "about_me")
    private String aboutMe;

    @JsonField
    private String phone;

    @JsonField
    private String location;

    @JsonField
    private String image;

    /**
     * Comes with the register response; TestSupport.signIn copies it into PreferenceUtil.token()
     * as well as storing the whole user.
     */
    @JsonField
    private String token;

    /**
     * Age in whole years from dob, which must be set.
     */
    public int getAge() {
        // Parsing and the year arithmetic are done in DateUtil; this method only passes the stored
        // string.
        return DateUtil.getAge(dob);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
