/*
 * Walks the navigation between the park screens with Robolectric: the start screen's two choices,
 * the park picker's four buttons and back key, each park's home layout and which views it hides,
 * where each home button leads, the options menu, the about screen and the map. Every screen hands
 * the parkId and nietophetpark extras on to the next, and the tests check both on each started
 * intent. Only the menu and about tests fill the database first, since they are the ones that read
 * its rows.
 */
package dalnono.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import samosa.nl.R;

@RunWith(RobolectricTestRunner.class)
public class ParkScreensTest {
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a screen with the two extras that park screens read and takes it through setup.
     */
    private <T extends Activity> T start(Class<T> screen, String parkId, boolean nietophetpark) {
        Intent intent = new Intent(app, screen).putExtra("parkId", parkId)
                .putExtra("nietophetpark", nietophetpark);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Clicks a view and returns the intent it started, or null if it started no activity.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names, since the started intent only names its target component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void startScreenOpensTheParkChoiceWithTheHolidayFlag() throws Exception {
        DalnonoActivity start = Robolectric.buildActivity(DalnonoActivity.class).setup().get();
        // This button opens the picker with nietophetpark true and finishes the start screen.
        Intent wil = click(start, R.id.ikwilopvakantie);
        assertOpens(ViewParkenActivity.class, wil);
        assertTrue(wil.getBooleanExtra("nietophetpark", false));
        assertTrue(start.isFinishing());

        start = Robolectric.buildActivity(DalnonoActivity.class).setup().get();
        Intent ben = click(start, R.id.ikbenopvakantie);
        assertOpens(ViewParkenActivity.class, ben);
        // The other button passes false; the default of true proves the extra is really set.
        assertFalse(ben.getBooleanExtra("nietophetpark", true));
    }

    @Test
    public void parkChoiceOpensEachParkAndBackReturnsToTheStartScreen() {
        int[] buttons = {R.id.samozaparkbutton, R.id.demeeuwparkbutton,
                R.id.besthmenerbergparkbutton, R.id.euveremparkbutton};
        // The buttons in order map to park ids 1 to 4, passed on as strings.
        for (int park = 0; park < buttons.length; park++) {
            Intent intent = new Intent(app, ViewParkenActivity.class).putExtra("nietophetpark", true);
            ViewParkenActivity parken = Robolectric.buildActivity(ViewParkenActivity.class, intent).setup().get();
            Intent next = click(parken, buttons[park]);
            assertOpens(ParkActivity.class, next);
            assertEquals(String.valueOf(park + 1), next.getStringExtra("parkId"));
            assertTrue(next.getBooleanExtra("nietophetpark", false));
        }

        // Built without extras; the back key still opens the start screen and finishes the picker.
        ViewParkenActivity parken = Robolectric.buildActivity(ViewParkenActivity.class).setup().get();
        parken.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertOpens(DalnonoActivity.class, shadowOf(parken).getNextStartedActivity());
        assertTrue(parken.isFinishing());
    }

    @Test
    public void parkHomeShowsTheParksLayoutAndSection() {
        int[] layouts = {R.layout.main, R.layout.main_demeeuw, R.layout.main_besthmenerberg, R.layout.main_euverem};
        // Odd parks are opened on the park and even ones off it, so both cases get checked:
        // nietophetparkview shows only off the park and ophetparkview only on it.
        for (int park = 1; park <= 4; park++) {
            ParkActivity home = start(ParkActivity.class, String.valueOf(park), park % 2 == 0);
            ViewGroup content = home.findViewById(android.R.id.content);
            // The first child of the content view is the layout the park's home inflated, one per
            // park id.
            assertEquals(layouts[park - 1], content.getChildAt(0).getSourceLayoutResId());
            assertEquals(park % 2 == 0, home.findViewById(R.id.nietophetparkview).isShown());
            assertEquals(park % 2 == 1, home.findViewById(R.id.ophetparkview).isShown());
            // Park 4 hides all three sale views; the other three parks show them.
            assertEquals(park == 4 ? View.GONE : View.VISIBLE, home.findViewById(R.id.tekoopButton).getVisibility());
            assertEquals(park == 4 ? View.GONE : View.VISIBLE, home.findViewById(R.id.tekoopButton2).getVisibility());
            assertEquals(park == 4 ? View.GONE : View.VISIBLE, home.findViewById(R.id.tekoop).getVisibility());
            // Park 2 hides the second offers button, and aanbieding2 is hidden for parks 2 and 4.
            assertEquals(park == 2 ? View.GONE : View.VISIBLE, home.findViewById(R.id.aanbiedingenButton2).getVisibility());
            assertEquals(park == 2 || park == 4 ? View.GONE : View.VISIBLE,
                    home.findViewById(R.id.aanbieding2).getVisibility());
        }
    }

    @Test
    public void parkHomeButtonsOpenTheirScreens() {
        // Pairs each home button with the screen it must open; park 3 is used because the
        // visibility rules above show every one of these buttons for it.
        Object[][] buttons = {{R.id.plattegrondButton, Plattegrond.class},
                {R.id.plattegrondButton2, Plattegrond.class}, {R.id.overButton, DefaultActivity.class},
                {R.id.pointsofinterestButton, PointsOfInterestActivity.class},
                {R.id.openingstijdenButton, OpeningstijdenDagActivity.class},
                {R.id.tekoopButton, WebviewTekoopActivity.class}, {R.id.tekoopButton2, WebviewTekoopActivity.class},
                {R.id.activiteitenButton, ActiviteitenActivity.class},
                {R.id.activiteitenButton2, ActiviteitenActivity.class},
                {R.id.contactButton, ContactActivity.class}, {R.id.contactButton2, ContactActivity.class},
                {R.id.aanbiedingenButton2, WebviewAanbiedingenActivity.class}};
        // Opened off the park, so each started intent must carry nietophetpark true.
        ParkActivity home = start(ParkActivity.class, "3", true);
        for (Object[] button : buttons) {
            Intent next = click(home, (Integer) button[0]);
            assertOpens((Class<?>) button[1], next);
            assertEquals("3", next.getStringExtra("parkId"));
            assertTrue(next.getBooleanExtra("nietophetpark", false));
        }
        // The about button also names the table its screen reads.
        assertEquals("Over", click(home, R.id.overButton).getStringExtra("table"));
        // For park 4, the offers button opens an image list instead of the web page it opens for
        // park 3.
        assertOpens(ImageListActivity.class, click(start(ParkActivity.class, "4", true), R.id.aanbiedingenButton2));
    }

    @Test
    public void parkMenuOffersSettingsRefreshStartScreenAndTheOtherMode() throws Exception {
        // Filled first, so Over already holds its four rows before the extra row is added.
        data.fill();
        ParkActivity home = start(ParkActivity.class, "1", false);
        Menu menu = new RoboMenu(app);
        home.onCreateOptionsMenu(menu);
        // On the park, the mode item offers to switch off the park; off the park its title reads
        // the other way, as checked at the end.
        assertEquals("Niet op het park", menu.findItem(R.id.nietophetpark).getTitle().toString());

        shadowOf(home).clickMenuItem(R.id.instellingen);
        assertOpens(Instellingen.class, shadowOf(home).getNextStartedActivity());
        shadowOf(home).clickMenuItem(R.id.dalnono);
        assertOpens(DalnonoActivity.class, shadowOf(home).getNextStartedActivity());
        shadowOf(home).clickMenuItem(R.id.nietophetpark);
        // Switching mode reopens the park home with nietophetpark flipped to true.
        Intent other = shadowOf(home).getNextStartedActivity();
        assertOpens(ParkActivity.class, other);
        assertTrue(other.getBooleanExtra("nietophetpark", false));

        ContentValues stale = new ContentValues();
        stale.put("park", 9);
        new DataHelper(app).insertQuery("Over", stale);
        // The refresh replaces Over, so the extra row is gone and four rows remain.
        shadowOf(home).clickMenuItem(R.id.vernieuwen);
        assertEquals(4, new DataHelper(app).select("SELECT * FROM Over").getCount());

        ParkActivity offPark = start(ParkActivity.class, "1", true);
        // A fresh menu, since the first one already holds the items.
        offPark.onCreateOptionsMenu(menu = new RoboMenu(app));
        assertEquals("Op het park", menu.findItem(R.id.nietophetpark).getTitle().toString());
    }

    @Test
    public void aboutTheParkShowsItsTextAsHtml() throws Exception {
        data.fill();
        // The screen needs parkId, table and nietophetpark; its text comes from park 3's row in
        // Over.
        DefaultActivity over = Robolectric.buildActivity(DefaultActivity.class, new Intent(app, DefaultActivity.class)
                .putExtra("parkId", "3").putExtra("table", "Over").putExtra("nietophetpark", false)).setup().get();
        String text = ((TextView) over.findViewById(R.id.over)).getText().toString();
        // Checks only the opening of the text, as the TextView holds it.
        assertTrue(text.startsWith("Besthmenerberg ligt in de bossen bij Ommen"));
        assertEquals("Over het park", ((TextView) over.findViewById(R.id.titletext)).getText().toString());
    }

    @Test
    public void mapLoadsTheParksPageFromTheAssets() throws Exception {
        Plattegrond kaart = start(Plattegrond.class, "2", true);
        // The map is a WebView that loads one HTML page per park from the app's assets.
        String url = shadowOf((WebView) kaart.findViewById(R.id.plattegrond)).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/PlattegrondDemeeuw.html", url);
        // Reading the asset shows that the page is packaged as well as named.
        assertTrue(new String(app.getAssets().open("html/PlattegrondDemeeuw.html").readAllBytes(), "UTF-8")
                .contains("Plattegrond De Meeuw"));
    }
}
