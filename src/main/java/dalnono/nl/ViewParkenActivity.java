/*
 * Lets the user pick one of four parks from image buttons and opens ParkActivity with that park's
 * id and the nietophetpark flag received from the previous screen. On creation it sends an
 * analytics screen view named "Park Keuze", reduces padding on low-density screens, and reads the
 * flag from the intent extras before wiring the buttons. Back returns to DalnonoActivity, and
 * onDestroy releases the button images.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import samosa.nl.R;

public class ViewParkenActivity extends Activity {
    private Intent myIntent = null;
    private ImageButton btnsamozaparkbutton,  btneuveremparkbutton, btndemeeuwparkbutton, btnbesthmenerbergparkbutton;
    private Bundle extras = null;
    private boolean nietophetpark;
    private Tracker tracker;

    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-00000000-0";

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg:
        // roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a
        // company.
    }

    /**
     * Cache filled by getTracker. It lives only as long as this activity instance, so each new
     * instance builds its own trackers.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates each tracker once and caches it by name, the same as in DalnonoActivity.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics
                    .newTracker(PROPERTY_ID) : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
                    .newTracker(R.xml.global_tracker) : analytics
                    .newTracker(R.xml.ecommerce_tracker);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.parken);

        GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
        GoogleAnalytics.getInstance(this).getLogger()
                .setLogLevel(Logger.LogLevel.VERBOSE);
        tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName("Park Keuze");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        btnsamozaparkbutton = (ImageButton) findViewById(R.id.samozaparkbutton);
        btneuveremparkbutton = (ImageButton) findViewById(R.id.euveremparkbutton);
        btndemeeuwparkbutton = (ImageButton) findViewById(R.id.demeeuwparkbutton);
        btnbesthmenerbergparkbutton = (ImageButton) findViewById(R.id.besthmenerbergparkbutton);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only DENSITY_LOW changes anything. High and medium keep the layout's own padding, and
        // other densities match no branch.
        if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH) {
        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {

        } else if (metrics.densityDpi == DisplayMetrics.DENSITY_LOW) {
            // less padding on low density screens

            ScrollView rl = (ScrollView) findViewById(R.id.scrollView);
            LinearLayout ll = (LinearLayout) findViewById(R.id.linearView);
            // setPadding takes pixels, so these offsets do not scale with density.
            rl.setPadding(0, 10, 0, 0);
            ll.setPadding(0, 45, 0, 0);
        }
        // extras is null when the intent carried none, and nietophetpark then keeps its default
        // false.
        extras = getIntent().getExtras();

        if (extras != null) {

            // getBoolean returns false when the key is missing from the extras.
            nietophetpark = extras.getBoolean("nietophetpark");

            Log.d("ViewParken: ", "" + nietophetpark);
        }

        // All four buttons send the same flag, each with its own park id: samozaparkbutton sends
        // "1", euveremparkbutton "4", demeeuwparkbutton "2" and besthmenerbergparkbutton "3", the
        // ids Splash uses for the same boxes.
        btnsamozaparkbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish runs before the intent is built, but it only schedules the close, so the
                // intent is still started.
                finish();
                myIntent = new Intent(ViewParkenActivity.this, ParkActivity.class);
                myIntent.putExtra("nietophetpark", nietophetpark);

                myIntent.putExtra("parkId", "1");

                startActivity(myIntent);

            }

        });
        btneuveremparkbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                myIntent = new Intent(ViewParkenActivity.this, ParkActivity.class);
                myIntent.putExtra("nietophetpark", nietophetpark);

                myIntent.putExtra("parkId", "4");
                startActivity(myIntent);

            }

        });
        btndemeeuwparkbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                myIntent = new Intent(ViewParkenActivity.this, ParkActivity.class);
                myIntent.putExtra("nietophetpark", nietophetpark);
                myIntent.putExtra("parkId", "2");
                startActivity(myIntent);

            }

        });
        btnbesthmenerbergparkbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                myIntent = new Intent(ViewParkenActivity.this, ParkActivity.class);
                myIntent.putExtra("nietophetpark", nietophetpark);
                myIntent.putExtra("parkId", "3");
                startActivity(myIntent);

            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the default handling never runs. DalnonoActivity is
        // started anew rather than returned to, because it finished itself when it opened this
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            myIntent = new Intent(ViewParkenActivity.this,
                    DalnonoActivity.class);
            startActivity(myIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.d("onDestroy", "Clearing..");
        // Drops the four button images so their drawables can be freed along with this activity.
        btnsamozaparkbutton.setImageDrawable(null);
        btneuveremparkbutton.setImageDrawable(null);
        btndemeeuwparkbutton.setImageDrawable(null);
        btnbesthmenerbergparkbutton.setImageDrawable(null);
        finish();
        System.gc();
    }
}
