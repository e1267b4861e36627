/*
 * Tests the opening-hours screens, which load their lists on a background thread: a list of
 * entries read from a chosen table, a tap that opens one entry by its programme id, and an entry
 * whose messages render as HTML in a WebView. A second test checks that a load ending after the
 * screen is set up still updates the list and title. After each screen is built,
 * ParkData.waitForLists must run so the loader threads have finished and their main-thread work is
 * done before the adapter is read.
 */
package dalnono.nl;

import static dalnono.nl.ParkData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import samosa.nl.R;

@RunWith(RobolectricTestRunner.class)
public class OpeningstijdenTest {
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void entriesByNameOpenTheirMessagesAsHtml() throws Exception {
        // The lists read from the filled database, so the fill comes before any screen is built.
        data.fill();
        Intent intent = new Intent(app, OpeningstijdenDagActivity.class).putExtra("parkId", "3")
                .putExtra("nietophetpark", false).putExtra("table", "Verwachting");
        OpeningstijdenDagActivity entries = Robolectric.buildActivity(OpeningstijdenDagActivity.class, intent)
                .setup().get();
        ParkData.waitForLists();
        ListView list = entries.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second entry; its row view is made fresh by the adapter to read its
        // name.
        assertEquals("Zwembad", text(list.getAdapter().getView(1, null, list), R.id.naam));

        ParkData.clickRow(entries, 1);
        Intent next = shadowOf(entries).getNextStartedActivity();
        // Tapping that row passes the entry's id on as programmaId.
        assertEquals("8", next.getStringExtra("programmaId"));
        OpeningstijdenActivity entry = Robolectric.buildActivity(OpeningstijdenActivity.class, next).setup().get();
        ParkData.waitForLists();

        assertEquals("Zwembad", text(entry, R.id.titletext));
        ListView messages = entry.getListView();
        assertEquals(1, messages.getAdapter().getCount());
        WebView message = messages.getAdapter().getView(0, null, messages).findViewById(R.id.dag);
        // The message is wrapped in a body with a fixed background colour, its first part in bold
        // and its lines joined by br tags, and is loaded as text/html.
        assertEquals("<body style='background-color: #c7e5f5;'><b>Dagelijks</b><br>10:00 - 18:00"
                + "<br>Op maandag tot 12:00 banenzwemmen</body>", shadowOf(message).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(message).getLastLoadDataWithBaseURL().mimeType);
    }

    @Test
    public void entryLoadedAfterTheScreenIsLaidOutStillFillsTheList() throws Exception {
        data.fill();
        Intent intent = new Intent(app, OpeningstijdenActivity.class).putExtra("parkId", "1")
                .putExtra("programmaId", "3");
        final OpeningstijdenActivity entry = Robolectric.buildActivity(OpeningstijdenActivity.class, intent)
                .setup().get();
        ParkData.waitForLists();
        // The first load gives one row.
        assertEquals(1, entry.getListView().getAdapter().getCount());

        // The screen's loader, on a background thread as its own runnable runs it
        Thread late = new Thread(new Runnable() {
            public void run() {
                // Runs the loader off the main thread; idling the main looper below is what
                // applies its result to the list.
                entry.setActiviteiten("1", "3");
            }
        });
        late.start();
        late.join();
        // Runs the list update the late load posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        // Afterwards the list has two rows and the title is set, so a load that ends after setup
        // still updates the screen.
        assertEquals(2, entry.getListView().getAdapter().getCount());
        assertEquals("Restaurant", text(entry, R.id.titletext));
    }
}
