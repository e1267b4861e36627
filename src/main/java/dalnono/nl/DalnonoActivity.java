/*
 * Shows the start screen with two image buttons that both lead to ViewParkenActivity and differ
 * only in the boolean "nietophetpark" extra they pass. On creation it records a screen view
 * through a cached analytics tracker, constructs a DataRetriever for this activity and wires the
 * buttons. Each button closes this screen before opening the next one. onStop and onDestroy drop
 * the button images so their drawables can be freed.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.HashMap;

import samosa.nl.R;

public class DalnonoActivity extends Activity {
    private Intent myIntent = null;
    private ImageButton ikwilopvakantie, ikbenopvakantie;
    private Utilities u = null;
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

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Creates at most one tracker per TrackerName and keeps it in mTrackers, so later calls get
     * the same instance. APP_TRACKER is built from PROPERTY_ID, GLOBAL_TRACKER from the
     * global_tracker XML resource, and any other name from the ecommerce_tracker resource.
     * Synchronized so two threads cannot both miss the map and build a second tracker.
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

        GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
        GoogleAnalytics.getInstance(this).getLogger()
                .setLogLevel(Logger.LogLevel.VERBOSE);
        // The tracker comes from the cache, the screen name is set on it next, and the AppView hit
        // is sent last, so the hit carries the name "MainActivity".
        tracker = getTracker(TrackerName.APP_TRACKER);
        tracker.setScreenName("MainActivity");
        tracker.send(new HitBuilders.AppViewBuilder().build());


        setContentView(R.layout.dalnono);

        u = new Utilities();
        try {
            // The instance is not kept, so only the constructor's side effects matter here; an
            // IOException is printed and the screen still loads.
            new DataRetriever(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ikbenopvakantie = (ImageButton) findViewById(R.id.ikbenopvakantie);
        ikwilopvakantie = (ImageButton) findViewById(R.id.ikwilopvakantie);
        ikwilopvakantie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myIntent = new Intent(DalnonoActivity.this, ViewParkenActivity.class);
                // Passing true here and false in the other button is the only difference between
                // the two paths to ViewParkenActivity, which reads the value back with getBoolean.
                myIntent.putExtra("nietophetpark", true);
                // finish only marks the activity to close, so startActivity below still runs from
                // it.
                finish();
                startActivity(myIntent);

            }

        });
        ikbenopvakantie.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myIntent = new Intent(DalnonoActivity.this, ViewParkenActivity.class);
                myIntent.putExtra("nietophetpark", false);
                finish();
                startActivity(myIntent);
            }

        });


    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.d("onDestroy DalnonoActivity", "Clearing..");
        // Repeats the clearing done in onStop; setting a null drawable again changes nothing.
        ikbenopvakantie.setImageDrawable(null);
        ikwilopvakantie.setImageDrawable(null);
        System.gc();
    }

    @Override
    public void onStop() {

        super.onStop();
        Log.d("onStop DalnonoActivity", "Clearing..");
        ikbenopvakantie.setImageDrawable(null);
        ikwilopvakantie.setImageDrawable(null);
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen, and the key is then passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }
}
