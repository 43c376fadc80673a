/*
 * Receives push payloads delivered through a wakeful broadcast and turns them into system
 * notifications. onHandleIntent logs every extra, reads the "type" extra to build the message text
 * and a small bundle for MainActivity, and hands both to postNotification. postNotification picks a
 * framework builder on Lollipop and later, or the support builder before it, and posts the result.
 * The notification id and the pending intent request code both come from PreferenceUtil.
 */
package net.prilanor.tmate.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.galberex.commonslib.CommonsCore;
import com.galberex.commonslib.logger.KLog;

import net.prilanor.tmate.R;
import net.prilanor.tmate.receivers.GCMBroadCastReceiver;
import net.prilanor.tmate.ui.activity.MainActivity;
import net.prilanor.tmate.util.PreferenceUtil;

public class GCMIntentService extends IntentService {
    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on every delivered intent, before the first KLog call below.
        CommonsCore.init(this);
        // Assumes the intent carries extras; the loop dereferences them with no null check.
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            KLog.e("payload " + key + " " + extras.get(key));
        }
        String type = extras.getString("type");
        // A known type picks the message format. An unknown type posts nothing. With no type, a
        // bare "message" extra is posted as-is.
        if (!TextUtils.isEmpty(type)) {

            if (type.equals("friend_request")) {
                // The localized prefix is joined to the sender's name by one space. The bundle
                // flag tells MainActivity to look at friends.
                String message = getString(R.string.sent_you_a_friend_request) + " " + extras.getString("name");
                Bundle bundle = new Bundle();
                bundle.putBoolean("check_friends", true);
                postNotification(message, bundle);
            } else if (type.equals("friend_event")) {
                Bundle bundle = new Bundle();
                // Only the event id travels to MainActivity; the text shown is the payload's own
                // "message".
                bundle.putString("event_id", extras.getString("event_id"));
                postNotification(extras.getString("message"), bundle);
            } else if (type.equals("chat")) {
                String start = getString(R.string.new_message_has_beed_added);
                String on = getString(R.string.on);
                String locationName = extras.getString("location_name");
                String date = extras.getString("date");
                String message = extras.getString("message");
                // For example, location_name "Park", date "D" and message "hi" give "<start> Park
                // <on> D: hi", where start and on are the localized strings.
                String postMessage = start + " " + locationName + " " + on + " " + date + ": " + message;
                postNotification(postMessage, new Bundle());
            }

        } else if (extras.containsKey("message")) {
            postNotification(extras.getString("message"), new Bundle());
        }

        // Releases the wake lock the receiver took when it started this service. It is only
        // reached if nothing above throws.
        GCMBroadCastReceiver.completeWakefulIntent(intent);
    }

    /**
     * The same text and bundle feed either builder. Posting with an id that is still shown
     * replaces that notification.
     */
    private void postNotification(String msg, Bundle bundle) {
        KLog.e("posting notification " + msg);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = createLNotification(msg, bundle);
        } else {
            notification = beforeLNotification(msg, bundle);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(PreferenceUtil.getNotificationId(), notification);
    }

    /**
     * Used before Lollipop: support builder, launcher icon, and the text as both big text and
     * summary.
     */
    private Notification beforeLNotification(String text, Bundle bundle) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bundle", bundle);
        // With SINGLE_TOP, if MainActivity is already on top, the intent is delivered to that
        // instance instead of a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing pending intent with the same
        // request code. A fresh code from PreferenceUtil keeps each notification's bundle from
        // replacing an earlier one's.
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                PreferenceUtil.getPendingIntentRequestId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(text).setSummaryText(text));
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setContentIntent(contentIntent);
        return mBuilder.build();

    }

    /**
     * Used on Lollipop and later. It adds a separate small icon, an accent colour from ab_color
     * and the message category, and it builds the content intent the same way as the pre-Lollipop
     * path.
     */
    Notification createLNotification(String text, Bundle bundle) {
        final Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_not)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setColor(getResources().getColor(R.color.ab_color))
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new Notification.BigTextStyle()
                        .bigText(text))
                .setContentText(text);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this,
                PreferenceUtil.getPendingIntentRequestId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);
        return notificationBuilder.build();

    }

}
