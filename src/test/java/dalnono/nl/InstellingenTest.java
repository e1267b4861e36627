/*
 * Drives the settings screen through the push-message cycle: it shows the version, its push button
 * sends a C2DM registration request naming the configured sender, a registration reply is stored
 * in the C2DM preferences, and a received message becomes a notification. Each step depends on the
 * one before it, so the test runs them in this order.
 */
package dalnono.nl;

import static dalnono.nl.ParkData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvetec.push.C2DMConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import samosa.nl.R;

@RunWith(RobolectricTestRunner.class)
public class InstellingenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers an intent from the push service to the app's receiver for it. */
    private void fromPushService(Intent intent) {
        // Adds the category samosa.nl, which the delivery relies on, then idles the main looper so
        // the broadcast is handled before the caller checks its effects.
        app.sendBroadcast(intent.addCategory("samosa.nl"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowTheVersionAndRegisterForPushMessages() {
        Intent intent = new Intent(app, Instellingen.class).putExtra("parkId", "2");
        Instellingen settings = Robolectric.buildActivity(Instellingen.class, intent).setup().get();
        assertEquals("1.0 1", text(settings, R.id.version));

        settings.findViewById(R.id.push).performClick();
        // Registration starts a service, not an activity, so the request is read from the started
        // services.
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
        assertEquals(C2DMConfig.C2DM_GOOGLE_ACCOUNT, request.getStringExtra("sender"));

        fromPushService(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", "APA91b-park-2"));
        // The registration id is kept under dm_registration in the com.google.android.c2dm
        // preferences file.
        assertEquals("APA91b-park-2", app.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE)
                .getString("dm_registration", null));

        fromPushService(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Vanavond bingo in de recreatiezaal"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted carries the pushed message as its text.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Vanavond bingo in de recreatiezaal",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
