/*
 * Robolectric tests of the offers path. For park 4 they go from the home screen to the offers
 * list, one offer's details, its booking page, its gallery and the full-screen picture, swiping on
 * to the next picture. For parks 1 to 3, and for the for-sale screen, they check the hand-off to
 * the browser instead. Pictures are told apart by the colour of a single pixel. Each screen is
 * built from the intent the previous one started, and open() first checks that this intent names
 * the expected class.
 */
package dalnono.nl;

import static dalnono.nl.ParkData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import samosa.nl.R;

/**
 * Native graphics mode gives decoded bitmaps real pixels, which is what colour() reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AanbiedingenTest {
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the screen through create, start and resume, so its views are filled before
     * the assertions run.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int colour(Activity activity, int id) {
        return colour(activity.findViewById(id));
    }

    /**
     * The image must be a BitmapDrawable of at least 33 by 25 pixels; a smaller bitmap makes
     * getPixel throw instead of failing an assertion.
     */
    private static int colour(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getPixel(32, 24);
    }

    /**
     * The three events share one down time and run from x 400 through 250 to 100 within 100 ms, a
     * 300-pixel leftward fling at a fixed y.
     */
    private static void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 250, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        // Idling the main looper for 700 ms lets the work posted by the fling run before the
        // picture is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void parkFoursOffersShowTheirDetailsPicturesAndBooking() throws Exception {
        data.fill();
        // In this test park 4's offers button opens the in-app list, while parks 1 to 3 open a
        // browser page (see otherParksOpenTheirOffersPageInTheBrowser).
        Intent home = new Intent(app, ParkActivity.class).putExtra("parkId", "4").putExtra("nietophetpark", true);
        ParkActivity park = Robolectric.buildActivity(ParkActivity.class, home).setup().get();
        park.findViewById(R.id.aanbiedingenButton2).performClick();
        // getNextStartedActivity hands out each started intent once, so every later step reads the
        // intent of the screen it just clicked.
        ImageListActivity offers = open(ImageListActivity.class, shadowOf(park).getNextStartedActivity());
        ParkData.waitForLists();
        ListView list = offers.getListView();
        // Park 4 has two offers; index 1 is the second one, and its dates are shown as begin "tot"
        // end.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Kampeerplaats Comfort", text(row, R.id.toptext));
        assertEquals("2027-08-20 tot 2027-09-30", text(row, R.id.thirdRow));
        // This is the same pixel test as colour(View), applied to the row's icon.
        assertEquals(Color.parseColor("#1565c0"), ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iconAanbieding))
                .getDrawable()).getBitmap().getPixel(32, 24));

        // Row 0 is the first offer, Chalet Gulpdal, whose details screen is read below.
        ParkData.clickRow(offers, 0);
        ImageListViewActivity offer = open(ImageListViewActivity.class, shadowOf(offers).getNextStartedActivity());
        assertEquals("Chalet Gulpdal", text(offer, R.id.firstRow));
        assertEquals("2027-05-01 tot 2027-06-30", text(offer, R.id.secondRow));
        assertEquals("Nu 15% korting", text(offer, R.id.thirdRow));
        assertEquals(Color.parseColor("#2e7d32"), colour(offer, R.id.afbeelding));

        offer.findViewById(R.id.boeken).performClick();
        AanbiedingWebActivity booking = open(AanbiedingWebActivity.class, shadowOf(offer).getNextStartedActivity());
        // The booking address ends with aanbieding=1, the id of the offer opened from row 0.
        assertEquals("http://www.parkfour.example/nl/boeken?aanbieding=1",
                shadowOf((WebView) booking.findViewById(R.id.webview)).getLastLoadedUrl());

        // The gallery's large image and the full-screen view show the same red, so both open on
        // the offer's first picture.
        offer.findViewById(R.id.afbeelding).performClick();
        Gallerij gallery = open(Gallerij.class, shadowOf(offer).getNextStartedActivity());
        assertEquals(Color.parseColor("#c62828"), colour(gallery, R.id.ImageView01));
        FullScreenImageActivity full = open(FullScreenImageActivity.class, shadowOf(gallery).getNextStartedActivity());
        assertEquals(Color.parseColor("#c62828"), colour(full, R.id.fullscreen));

        // After the left swipe the full-screen view shows yellow, the picture that follows red.
        swipeLeft(full.findViewById(R.id.fullscreen));
        assertEquals(Color.parseColor("#f9a825"), colour(full, R.id.fullscreen));
    }

    @Test
    public void galleryShowsTheOffersPicturesByPosition() throws Exception {
        data.fill();
        // This opens offer 2 directly, with the extras aanbiedingId, parkId and table set by hand.
        Intent intent = new Intent(app, ImageListViewActivity.class).putExtra("aanbiedingId", "2")
                .putExtra("parkId", "4").putExtra("table", "Aanbieding");
        ImageListViewActivity offer = Robolectric.buildActivity(ImageListViewActivity.class, intent).setup().get();
        offer.findViewById(R.id.afbeelding).performClick();
        Gallerij gallery = open(Gallerij.class, shadowOf(offer).getNextStartedActivity());
        FullScreenImageActivity full = open(FullScreenImageActivity.class, shadowOf(gallery).getNextStartedActivity());
        // Opening full screen without choosing a thumbnail shows the same teal as thumbnail 0, the
        // first picture.
        assertEquals(Color.parseColor("#00838f"), colour(full, R.id.fullscreen));

        Gallery thumbnails = gallery.findViewById(R.id.examplegallery);
        // Thumbnails are read by position: 0 is teal and 2 is brown.
        assertEquals(Color.parseColor("#5d4037"), colour(thumbnails.getAdapter().getView(2, null, thumbnails)));
        assertEquals(Color.parseColor("#00838f"), colour(thumbnails.getAdapter().getView(0, null, thumbnails)));

        // Choosing thumbnail 1 and then clicking the large image opens full screen on that
        // picture, orange.
        thumbnails.performItemClick(null, 1, 1);
        gallery.findViewById(R.id.ImageView01).performClick();
        full = open(FullScreenImageActivity.class, shadowOf(gallery).getNextStartedActivity());
        assertEquals(Color.parseColor("#ef6c00"), colour(full, R.id.fullscreen));
    }

    @Test
    public void otherParksOpenTheirOffersPageInTheBrowser() {
        // The pages are in park order, so park n expects pages[n - 1].
        String[] pages = {"http://www.parkone.example/nl/recreatiepark/aanbiedingen-en-lastminutes",
                "http://www.parktwo.example/nl/aanbiedingen.lp", "http://www.parkthree.example/nl/boeken"};
        for (int park = 1; park <= 3; park++) {
            Intent home = new Intent(app, ParkActivity.class).putExtra("parkId", "" + park);
            ParkActivity parkHome = Robolectric.buildActivity(ParkActivity.class, home).setup().get();
            parkHome.findViewById(R.id.aanbiedingenButton2).performClick();
            WebviewAanbiedingenActivity web = open(WebviewAanbiedingenActivity.class,
                    shadowOf(parkHome).getNextStartedActivity());
            Intent browser = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(pages[park - 1], browser.getDataString());
            // The web screen starts the browser and finishes itself in the same step.
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void forSaleOpensTheParksPageInTheBrowser() {
        Intent intent = new Intent(app, WebviewTekoopActivity.class).putExtra("parkId", "4").putExtra("table", "Tekoop");
        WebviewTekoopActivity web = open(WebviewTekoopActivity.class, intent);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The for-sale screen needs only parkId (and table) to choose park 4's page.
        assertEquals("http://www.parkfour.example/nl/tekoop.lp", browser.getDataString());
        assertTrue(web.isFinishing());
    }
}
