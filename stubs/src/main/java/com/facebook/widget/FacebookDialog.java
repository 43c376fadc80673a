/*
 * Stand-in for the Facebook SDK 3.x FacebookDialog (can't be had here): sharing hands the link to
 * an ACTION_SEND intent (text/plain, the link in EXTRA_TEXT, the picture address in the extra
 * "picture").
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;

public class FacebookDialog {
    private final Activity activity;
    private final Intent intent;

    private FacebookDialog(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void present() {
        activity.startActivity(intent);
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String link;
        private String picture;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog(activity, new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, link).putExtra("picture", picture));
        }
    }
}
