/*
 * Tests the points-of-interest list for a park: one point is shown in a spotlight block above the
 * list with its name, distance and a type icon, and the rest fill the list in a fixed order, each
 * with its own icon. Tapping a row or the spotlight opens the details screen for that point,
 * passing its poiId. The database is filled first, and waitForLists lets the background load
 * finish before any view is read.
 */
package dalnono.nl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static dalnono.nl.ParkData.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import samosa.nl.R;

@RunWith(RobolectricTestRunner.class)
public class PointsOfInterestTest {
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void spotlightOnTopAndTheOthersByDistanceOpenTheirDetails() throws Exception {
        data.fill();
        Intent intent = new Intent(app, PointsOfInterestActivity.class).putExtra("parkId", "2")
                .putExtra("nietophetpark", false).putExtra("table", "Pointsofinterests");
        PointsOfInterestActivity poi = Robolectric.buildActivity(PointsOfInterestActivity.class, intent).setup().get();
        ParkData.waitForLists();

        assertTrue(poi.findViewById(R.id.spotlight).isShown());
        assertEquals("Strand Rockanje", text(poi, R.id.naamspotlight));
        // The spotlight writes its distance with a lower-case km, while the details screen below
        // writes KM.
        assertEquals("4.1km", text(poi, R.id.afstandspotlight));
        // Icons are compared by the drawable resource they were made from.
        assertEquals(R.drawable.strand, shadowOf(((ImageView) poi.findViewById(R.id.poiimage))
                .getDrawable()).getCreatedFromResId());

        ListView list = poi.getListView();
        // The five other points in list order, each paired with the icon its type gets.
        String[] names = {"Strandpaviljoen De Zeemeeuw", "Historisch Museum Den Briel",
                "Picknickplaats Brielse Meer", "Manege Voorne", "Speeltuin Oostvoorne"};
        int[] icons = {R.drawable.restaurant, R.drawable.museum, R.drawable.picknick, R.drawable.manege,
                R.drawable.kids};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], text(row, R.id.naam));
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.poiimage))
                    .getDrawable()).getCreatedFromResId());
        }

        // Position 3 is the fourth row, so the details screen must show that point.
        ParkData.clickRow(poi, 3);
        Intent details = shadowOf(poi).getNextStartedActivity();
        assertEquals(ViewPointsOfInterestsActivity.class.getName(), details.getComponent().getClassName());
        ViewPointsOfInterestsActivity view = Robolectric.buildActivity(ViewPointsOfInterestsActivity.class, details)
                .setup().get();
        assertEquals("Manege Voorne", text(view, R.id.naam));
        assertEquals("3.2KM", text(view, R.id.afstand));
        // The description comes from the point's stored row.
        assertEquals("Manege Voorne ligt op 3.2 km van De Meeuw.", text(view, R.id.omschrijving));

        // The spotlight's outer layout is the click target; for park 2 it opens point 6.
        poi.findViewById(R.id.spotlightll).performClick();
        assertEquals("6", shadowOf(poi).getNextStartedActivity().getStringExtra("poiId"));
    }

    @Test
    public void spotlightOfTypeElevenShowsItsOwnIcon() throws Exception {
        data.fill();
        Intent intent = new Intent(app, PointsOfInterestActivity.class).putExtra("parkId", "3")
                .putExtra("table", "Pointsofinterests");
        PointsOfInterestActivity poi = Robolectric.buildActivity(PointsOfInterestActivity.class, intent).setup().get();
        ParkData.waitForLists();
        // Park 3's spotlight is of type 11 and gets the overig icon.
        assertEquals(R.drawable.overig, shadowOf(((ImageView) poi.findViewById(R.id.poiimage))
                .getDrawable()).getCreatedFromResId());
    }
}
