/*
 * Handles the two push-service broadcasts: a registration reply saves or clears the stored
 * registration id, and a received message becomes a notification that opens the Splash screen.
 * refreshAppC2DMRegistrationState only sends the request; its answer arrives later through
 * onReceive as a REGISTRATION intent. Beyond the shared preferences, nothing is kept between
 * calls.
 */
package com.talvetec.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.c2dm.C2DMessaging;

import dalnono.nl.Splash;
import samosa.nl.R;

/**
 * The app's receiver for the push service. It stores the registration id that the service answers
 * with in "dm_registration" of the preferences "com.google.android.c2dm", and shows a message that
 * arrives (its "message" extra) as a notification.
 */
public class C2DMReceiver extends BroadcastReceiver {

    /**
     * TAG is both the log tag and the notification tag, so every message notification has the same
     * tag and id.
     */
    private static final String TAG = C2DMConfig.makeLogTag(C2DMReceiver.class);

    /** Asks the push service to register this app with our sender, or to unregister it. */
    public static void refreshAppC2DMRegistrationState(Context context, boolean register) {
        if (register) {
            C2DMessaging.register(context, C2DMConfig.C2DM_GOOGLE_ACCOUNT);
        } else {
            C2DMessaging.unregister(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left, so an intent with no action matches neither branch and is
        // ignored.
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "com.google.android.c2dm", Context.MODE_PRIVATE).edit();
            String registrationId = intent.getStringExtra("registration_id");
            // The checks run in order: a present id means registered, then an "unregistered" extra
            // means unregistered, and anything else is a failure whose reason is in "error".
            if (registrationId != null) {
                Log.d(TAG, "Registered: " + registrationId);
                // commit() writes the preference before it returns, so the id is on disk when the
                // receiver finishes.
                editor.putString("dm_registration", registrationId).commit();
            } else if (intent.getStringExtra("unregistered") != null) {
                Log.d(TAG, "Unregistered");
                // Removing the key leaves no stale id behind after an unregister.
                editor.remove("dm_registration").commit();
            } else {
                Log.e(TAG, "Registration failed: " + intent.getStringExtra("error"));
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            Log.d(TAG, "Message: " + message);
            Notification notification = new Notification(R.drawable.icon, message,
                    System.currentTimeMillis());
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, Splash.class), 0);
            notification.setLatestEventInfo(context, context.getString(R.string.app_name),
                    message, contentIntent);
            // FLAG_AUTO_CANCEL removes the notification once the user taps it and Splash opens.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The tag is TAG and the id is 0 every time, so a new message replaces the shown one
            // instead of adding a second.
            manager.notify(TAG, 0, notification);
        }
    }
}
