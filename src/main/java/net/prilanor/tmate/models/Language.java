/*
 * Plain holder for a locale code and the title in that locale, filled from JSON by its mapper.
 */
package net.prilanor.tmate.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A game's title in one locale ("en", "iw").
 */
@JsonObject
public class Language {

    /**
     * Stored as sent; nothing here checks the code's format.
     */
    @JsonField
    private String locale;

    @JsonField
    private String title;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
