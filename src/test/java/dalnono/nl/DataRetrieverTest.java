/*
 * Checks how the app fills and refreshes its SQLite database from the park data service that the
 * ParkData rule runs around each test. Helpers count a table's rows through DataHelper.select,
 * read the "database" preference that a retrieval writes, and open park 1's home screen, whose
 * refresh button reloads the data. The tests cover a first start through the start screen, a
 * refresh that keeps the reminders in Alarms, a refresh while the service is stopped, the order of
 * DataHelper.selectAll, and a first start with no service at all.
 */
package dalnono.nl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import samosa.nl.R;

@RunWith(RobolectricTestRunner.class)
public class DataRetrieverTest {
    /**
     * Starts the park data service before each test and stops it after; tests that call
     * data.stop() end it early so downloads fail.
     */
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();

    private int rows(String table) {
        // Builds a fresh DataHelper on each call and returns the row count of the cursor; the
        // table name is pasted into the SQL, so only literal names belong here.
        return new DataHelper(app).select("SELECT * FROM " + table).getCount();
    }

    private String flag() {
        // Null means no retrieval has written the flag yet; the tests expect "yes" after a good
        // download and "no" after a failed refresh.
        return app.getSharedPreferences("your_app_prefs", 0).getString("database", null);
    }

    private ParkActivity parkHome() {
        // setup() takes the screen through create, start and resume, so its buttons can be
        // clicked.
        Intent intent = new Intent(app, ParkActivity.class).putExtra("parkId", "1");
        return Robolectric.buildActivity(ParkActivity.class, intent).setup().get();
    }

    private void refreshFromParkScreen() {
        parkHome().findViewById(R.id.vernieuwen).performClick();
    }

    @Test
    public void firstStartFillsEveryTable() throws Exception {
        // Creating the start screen on an empty database is what starts the first download.
        Robolectric.buildActivity(DalnonoActivity.class).setup();

        assertEquals("yes", flag());
        assertEquals(4, rows("Over"));
        assertEquals(4, rows("Contact"));
        assertEquals(12, rows("openingstijden"));
        assertEquals(8, rows("activiteit_programma"));
        assertEquals(24, rows("activiteit_dag"));
        assertEquals(21, rows("Pointsofinterests"));
        assertEquals(2, rows("Aanbieding"));
        assertEquals(6, rows("Aanbieding_plaatje"));
        assertEquals(0, rows("Alarms"));
        // The column named link holds the image itself: the blob must equal the stub file byte for
        // byte.
        Cursor picture = ParkData.row("SELECT link FROM Aanbieding_plaatje WHERE Aanbieding_id = ? AND _id = ?",
                "2", "6");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/parkdata/img/foto6.png")), picture.getBlob(0));
    }

    @Test
    public void refreshReplacesTheRowsAndKeepsTheReminders() throws Exception {
        // Fills the tables first, so the refresh has rows to replace.
        data.fill();
        DataHelper dh = new DataHelper(app);
        ContentValues alarm = new ContentValues();
        alarm.put("id", 3);
        alarm.put("naam", "Nachtwandeling");
        dh.insertQuery("Alarms", alarm);
        // An extra Over row that the refresh must drop; Over is back to 4 rows after it, so the
        // table is cleared and not appended to.
        ContentValues stale = new ContentValues();
        stale.put("park", 9);
        dh.insertQuery("Over", stale);

        refreshFromParkScreen();

        assertEquals("yes", flag());
        assertEquals(4, rows("Over"));
        // The reminder row survives, so Alarms is left out of the refresh.
        assertEquals(1, rows("Alarms"));
    }

    @Test
    public void serviceDownKeepsTheStoredRowsAndTheFlag() throws Exception {
        data.fill();
        // Stopping after the fill leaves stored rows in place while the refresh's download fails.
        data.stop();

        refreshFromParkScreen();

        // A failed refresh writes "no" but keeps the rows it could not replace.
        assertEquals("no", flag());
        assertEquals(4, rows("Over"));
        assertEquals(21, rows("Pointsofinterests"));
    }

    @Test
    public void selectAllListsTheNamesLastFirst() {
        DataHelper dh = new DataHelper(app);
        DataHelper.createDB("CREATE TABLE Namen (name TEXT)");
        for (String name : new String[] {"Anna", "Bram"}) {
            ContentValues row = new ContentValues();
            row.put("name", name);
            dh.insertQuery("Namen", row);
        }
        // Two values inserted in order come back in reverse order.
        assertEquals(Arrays.asList("Bram", "Anna"), dh.selectAll("Namen", null));
    }

    @Test
    public void firstStartWithTheServiceDownGoesOn() {
        // Stopped before the start screen, so the very first download fails.
        data.stop();

        DalnonoActivity start = Robolectric.buildActivity(DalnonoActivity.class).setup().get();

        assertFalse(start.isFinishing());
        // A failed first start writes no flag at all, unlike a failed refresh, which writes "no".
        assertEquals(null, flag());
        assertEquals(0, rows("Alarms"));
        ParkActivity park = parkHome();
        park.findViewById(R.id.overButton).performClick();
        DefaultActivity over = Robolectric.buildActivity(DefaultActivity.class,
                shadowOf(park).getNextStartedActivity()).setup().get();
        // The about screen still opens and shows empty text when its table has no rows.
        assertEquals("", ((TextView) over.findViewById(R.id.over)).getText().toString());
    }
}
