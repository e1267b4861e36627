package dalnono.nl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import parkservice.ParkDataService;
import samosa.nl.R;

/**
 * Runs the park data service stand-in around each test, on the port of the setting parkdata_url,
 * and helps with the list screens that load on a background thread.
 */
public class ParkData extends ExternalResource {
    private HttpServer server;

    @Override
    protected void before() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        int port = Uri.parse(context.getString(R.string.parkdata_url)).getPort();
        server = ParkDataService.start(port, new File("stubs/parkdata"));
    }

    @Override
    protected void after() {
        stop();
    }

    void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Fills the database the way the start screen's first start does. */
    void fill() throws IOException {
        new DataRetriever(RuntimeEnvironment.getApplication());
    }

    /** Waits for the screens' loading threads, then runs what they handed to the main thread. */
    static void waitForLists() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("MagentoBackground")) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row that a query with parameters finds in the app's database. */
    static Cursor row(String sql, String... args) {
        Cursor cursor = RuntimeEnvironment.getApplication().openOrCreateDatabase("Dalnono.db", 0, null)
                .rawQuery(sql, args);
        cursor.moveToFirst();
        return cursor;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a row of a list screen, with the row view its adapter makes. */
    static void clickRow(ListActivity activity, int position) {
        ListView list = activity.getListView();
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
