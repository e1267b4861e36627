/*
 * Stand-in for Google's C2DM client library (com.google.android.c2dm), which no registry serves.
 * It keeps the register-for-push flag in the preferences "com.google.android.c2dm" and sends
 * register and unregister requests to the push service as intents. The push service itself is
 * Google's and is not rebuilt here.
 */
package com.google.android.c2dm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class C2DMessaging {
    private static final String PREFERENCES = "com.google.android.c2dm";
    private static final String REGISTER_FOR_PUSH = "registerForPush";
    private static final String PUSH_SERVICE = "com.google.android.gsf";

    public static boolean shouldRegisterForPush(Context context) {
        return preferences(context).getBoolean(REGISTER_FOR_PUSH, false);
    }

    public static void setRegisterForPush(Context context, boolean register) {
        preferences(context).edit().putBoolean(REGISTER_FOR_PUSH, register).commit();
    }

    /** Asks the push service for a registration id; it answers with a REGISTRATION broadcast. */
    public static void register(Context context, String senderId) {
        Intent request = request(context, "com.google.android.c2dm.intent.REGISTER");
        request.putExtra("sender", senderId);
        context.startService(request);
    }

    public static void unregister(Context context) {
        context.startService(request(context, "com.google.android.c2dm.intent.UNREGISTER"));
    }

    /** The "app" extra names the asking app to the push service. */
    private static Intent request(Context context, String action) {
        Intent request = new Intent(action);
        request.setPackage(PUSH_SERVICE);
        request.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        return request;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
