/*
 * Checks which screen the back key opens from each screen, always for park 3, and that other keys
 * leave screens open. It also checks how Utilities.goBack handles the key code and the id it is
 * given. back() builds a screen from an intent with alternating extra names and values, presses
 * back, and returns the intent that was started, or null when none was.
 */
package dalnono.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts a screen as its caller does, presses back, and returns what that opens. */
    private Intent back(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(app, screen).putExtra("parkId", "3").putExtra("nietophetpark", true);
        // extras must come in name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ParkData.waitForLists();
        // Only the key-down event is sent; that alone is enough to navigate.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("parkId"));
    }

    @Test
    public void backLeadsWhereEachScreenSays() throws Exception {
        data.fill();
        Intent park = back(ContactActivity.class);
        assertOpens(ParkActivity.class, park);
        // Contact passes nietophetpark on to the park screen, keeping it true.
        assertTrue(park.getBooleanExtra("nietophetpark", false));
        assertOpens(ParkActivity.class, back(Plattegrond.class));
        assertOpens(ParkActivity.class, back(OpeningstijdenDagActivity.class));
        assertOpens(OpeningstijdenDagActivity.class, back(OpeningstijdenActivity.class, "programmaId", "7"));
        assertOpens(PointsOfInterestActivity.class, back(ViewPointsOfInterestsActivity.class, "poiId", "11"));
        assertOpens(ActiviteitenActivity.class, back(ActiviteitenDagActivity.class, "programmaId", "5"));
        // The activity screen's programmaNaam returns to the day list as "naam", along with
        // programmaId.
        Intent day = back(ActiviteitActivity.class, "activiteitId", "13", "programmaId", "5", "programmaNaam", "Kinderprogramma");
        assertOpens(ActiviteitenDagActivity.class, day);
        assertEquals("5", day.getStringExtra("programmaId"));
        assertEquals("Kinderprogramma", day.getStringExtra("naam"));
        assertOpens(ImageListActivity.class, back(ImageListViewActivity.class, "aanbiedingId", "1", "table", "Aanbieding"));
        assertOpens(ImageListViewActivity.class, back(FullScreenImageActivity.class, "id", "1", "aanbiedingId", "1",
                "table", "Aanbieding"));
        // The park screen is the top screen, so back starts no other screen.
        assertNull(back(ParkActivity.class));
    }

    @Test
    public void otherKeysLeaveTheScreensOpen() throws Exception {
        data.fill();
        Class<?>[] screens = {PointsOfInterestActivity.class, ActiviteitenActivity.class, DalnonoActivity.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same extras, including table Pointsofinterests, whether or not
            // it reads them.
            Intent intent = new Intent(app, screen).putExtra("parkId", "3").putExtra("table", "Pointsofinterests");
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            ParkData.waitForLists();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            // The screen's name is the failure message, so a failure shows which screen closed.
            assertFalse(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void goBackOpensTheParkOfTheIdOnTheBackKeyOnly() {
        Utilities u = new Utilities();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the back key acts; with MENU the screen stays open.
        u.goBack("7", screen, KeyEvent.KEYCODE_MENU, null, true);
        assertFalse(screen.isFinishing());

        // For example, id "24" opens park "2", and the boolean given to goBack becomes the
        // nietophetpark extra, here false.
        u.goBack("24", screen, KeyEvent.KEYCODE_BACK, null, false);
        Intent park = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("2", park.getStringExtra("parkId"));
        assertFalse(park.getBooleanExtra("nietophetpark", true));
        assertTrue(screen.isFinishing());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // With id "7" and true, the screen finishes but opens no park screen.
        u.goBack("7", other, KeyEvent.KEYCODE_BACK, null, true);
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }
}
