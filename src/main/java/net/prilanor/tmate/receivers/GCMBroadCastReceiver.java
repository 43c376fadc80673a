package net.prilanor.tmate.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import net.prilanor.tmate.service.GCMIntentService;

/**
 * Receives GCM pushes and hands each to GCMIntentService while holding a wake lock, which the
 * service releases through completeWakefulIntent.
 */
public class GCMBroadCastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName component = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
        startWakefulService(context, intent.setComponent(component));
    }
}
