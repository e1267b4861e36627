/*
 * Shows a park map screen. onCreate logs a screen view through a cached analytics tracker, sets up
 * a custom title bar, and loads one of four bundled HTML maps into a zoomable WebView, chosen from
 * the parkId extra. parkId and nietophetpark are read from the launching intent and later passed
 * to Utilities.goBack from both the title icon and every key press, so onCreate must read those
 * extras before any key or click arrives.
 */
package dalnono.nl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import samosa.nl.R;

public class Plattegrond extends Activity {
        private Tracker tracker;
        private static final String PROPERTY_ID = "UA-00000000-0";
    private String parkId;
    private WebView plattegrond;
    private Boolean nietophetpark;
	public enum TrackerName {APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER}
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Creates at most one Tracker per TrackerName and caches it in mTrackers. APP_TRACKER uses the
     * property id string and the other two use XML configs. Any later call with the same name
     * returns the cached instance. The method is synchronized so two threads cannot both miss the
     * cache and create duplicates.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            }
            else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    public void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);  

         GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
    	    GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
    	    tracker = getTracker(TrackerName.APP_TRACKER);
    	    tracker.setScreenName("Plattegrond");
    	    tracker.send(new HitBuilders.AppViewBuilder().build());

        //Titlebar
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Android requires requestWindowFeature, just above, to run before setContentView. The
        // custom title layout is applied only if the feature was granted.
        setContentView(R.layout.plattegrond);
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        }

        ImageView backbutton = (ImageView)findViewById(R.id.back);
        backbutton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          finish();
        }});

        //Plattegrond laden
        plattegrond = (WebView) findViewById(R.id.plattegrond);
        plattegrond.getSettings().setBuiltInZoomControls(true);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
                nietophetpark = extras.getBoolean("nietophetpark");
                parkId = extras.getString("parkId");
                // The checks use contains and run in the order 1, 4, 2, 3, so the first digit
                // found wins. For example, a parkId of "14" loads the Samoza map, and an id with
                // none of these digits leaves the WebView empty.
                if(extras.getString("parkId").contains("1")){
                	plattegrond.loadUrl("file:///android_asset/html/PlattegrondSamoza.html");
        	   	}
        	   	else if(extras.getString("parkId").contains("4")){
        	   		plattegrond.loadUrl("file:///android_asset/html/PlattegrondEuverem.html");
        	   	}
        	   	else if(extras.getString("parkId").contains("2")){
        	   		plattegrond.loadUrl("file:///android_asset/html/PlattegrondDemeeuw.html");
        	   	}
        	   	else if(extras.getString("parkId").contains("3")){
        	   		plattegrond.loadUrl("file:///android_asset/html/PlattegrondBesthmenerberg.html");       				
        	   	}    	
        }
        //Title
        ImageView icon = (ImageView) findViewById(R.id.home);
        icon.setImageResource(R.drawable.dalnono);
        
        TextView titletext = (TextView)findViewById(R.id.titletext);
        titletext.setVisibility(View.VISIBLE);
        
        // The home icon is hidden, so the title bar shows only the title text.
        icon.setVisibility(View.GONE);
     	
     	titletext.setText("Plattegrond");
     	icon.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View v) {
					Utilities u = new Utilities();
				    u.goBack(parkId, Plattegrond.this, KeyEvent.KEYCODE_BACK, null, nietophetpark);
     		}});
     	
     }
    
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Every key press, not only back, goes through goBack with the real key code and event.
	    // The result of super is returned so default handling still applies.
	    System.gc();

		Utilities u = new Utilities();
		u.goBack(parkId, this, keyCode, event, nietophetpark);
		
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {

        super.onDestroy();
        System.gc();

        Log.d("Destroy","Destroy");
    }
}
