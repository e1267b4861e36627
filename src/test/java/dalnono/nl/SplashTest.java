/*
 * Tests the splash screen's two ways out: once its own thread's wait ends it opens the start
 * screen, and a location fix inside one of four parks' bounds opens that park at once. The tests
 * get the splash thread by reflection and join it instead of waiting in real time, then idle the
 * main looper so the posted start runs. A fix inside a park also removes the location listener,
 * and the later timeout then opens nothing more. The last test covers the string helpers that
 * strip characters from coordinates.
 */
package dalnono.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The Robolectric location manager shadow, used to feed fixes and to inspect the registered
     * listeners.
     */
    private final ShadowLocationManager locations = shadowOf((LocationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));

    /** Starts a splash and hands it a location fix. */
    private Splash splashWithFix(double latitude, double longitude) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Hands the fix to the registered listener; idling the looper lets its handling run.
        locations.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Lets the splash's 5 s run out. */
    private static void waitForSplash(Splash splash) throws Exception {
        // The name must match the splash's private thread field; joining that thread waits out its
        // delay.
        Field thread = Splash.class.getDeclaredField("splashTread");
        thread.setAccessible(true);
        ((Thread) thread.get(splash)).join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensStartScreenAfterFiveSeconds() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        waitForSplash(splash);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DalnonoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fixInsideAParkOpensThatPark() throws Exception {
        // One point inside each park's bounds, in park id order 1 to 4.
        double[][] parks = {{52.3491234567, 5.8254321234}, {51.9057654321, 4.1754321234},
                {52.5061234567, 6.4432109876}, {50.8038765432, 5.8669876543}};
        Splash[] splashes = new Splash[parks.length];
        for (int park = 0; park < parks.length; park++) {
            splashes[park] = splashWithFix(parks[park][0], parks[park][1]);

            Intent next = shadowOf(splashes[park]).getNextStartedActivity();
            assertEquals(ParkActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(park + 1), next.getStringExtra("parkId"));
            // Once a park is found, the splash stops listening for location updates.
            assertTrue(locations.getLocationUpdateListeners().isEmpty());
        }
        // After the delay, a splash that already opened a park starts nothing else.
        for (Splash splash : splashes) {
            waitForSplash(splash);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void fixOutsideEveryParkLeavesTheStartScreenToTheSplash() throws Exception {
        // 5.817347 is Samoza's western bound, and the bounds are exclusive
        Splash splash = splashWithFix(52.3491234567, 5.817347);

        assertNull(shadowOf(splash).getNextStartedActivity());
        // While no park matches, the listener stays registered.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        waitForSplash(splash);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DalnonoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void coordinatesAreScaledToMillionthsOfADegree() {
        // removeChar drops every copy of the character, so "52.3491234567" becomes twelve digits
        // and "..." becomes empty; removeCharAt drops the one at the index, here the last of those
        // twelve, leaving eleven.
        Utilities u = new Utilities();
        assertEquals("523491234567", u.removeChar("52.3491234567", '.'));
        assertEquals("52349123456", u.removeCharAt("523491234567", 11));
        assertEquals("", u.removeChar("...", '.'));
    }
}
