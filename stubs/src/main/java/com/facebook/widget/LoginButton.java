/*
 * Stand-in for the Facebook SDK 3.x LoginButton (can't be had here): a click activates a new
 * Session unless an unclosed one is active, then starts the sign-in activity (action
 * "com.facebook.LOGIN", the read permissions in the extra "permissions") for result with
 * Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE on the hosting activity.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private String[] readPermissions = {};

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = permissions;
    }

    private void logIn() {
        Session session = Session.getActiveSession();
        if (session == null || session.isClosed()) {
            Session.setActiveSession(new Session(getContext()));
        }
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).startActivityForResult(new Intent(ACTION_LOGIN)
                .putExtra("permissions", readPermissions), Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE);
    }
}
