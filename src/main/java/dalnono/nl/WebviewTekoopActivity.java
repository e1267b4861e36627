/*
 * Opens the for-sale listings page for the current park in the device browser, records a Te Koop
 * screen view with an analytics tracker, and closes itself when it resumes. onCreate first sends
 * the tracker hit, then builds the custom title bar titled Te koop and a web view. It then picks
 * one of four pages according to which digit the parkId extra contains. onResume calls finish, so
 * the activity does not remain behind the browser.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

public class WebviewTekoopActivity extends Activity  {
	
	
	/**
	 * Kept as a field, but only read inside onCreate.
	 */
	private Bundle extras = null;

    public enum TrackerName {
    APP_TRACKER, // Tracker used only in this app.
    GLOBAL_TRACKER, // Tracker used by all the apps from a company.
    ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
	}
	/**
	 * Holds one tracker per TrackerName, so each name is created once per activity instance.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Runs right after onCreate, so this screen finishes as soon as it would be shown.
	 */
	public void onResume() {
		  super.onResume();  // Always call the superclass method first
		  // The page is shown in the external browser, so this screen closes right away
		  finish();
		} 
	
/**
 * Returns the cached tracker for a name, creating it on first use; APP_TRACKER comes from the
 * property id and the other two from XML resources. Synchronized, so the check and the insert
 * happen together.
 */
synchronized Tracker getTracker(TrackerName trackerId) {
		
	 if (!mTrackers.containsKey(trackerId)) {

	      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	      Tracker t;
	      if(trackerId == TrackerName.APP_TRACKER)
	    	  t = analytics.newTracker(PROPERTY_ID);
	      else if(trackerId == TrackerName.GLOBAL_TRACKER)
	    	  t = analytics.newTracker(R.xml.global_tracker);
	      else
	    	  t = analytics.newTracker(R.xml.ecommerce_tracker);
	           
	      mTrackers.put(trackerId, t);

	    }
	    return mTrackers.get(trackerId);
    }
 
private Tracker tracker;

/** The Analytics id. */
private static final String PROPERTY_ID = "UA-00000000-0";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Get the shared Tracker instance.
	    GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
	    GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
	    tracker = getTracker(TrackerName.APP_TRACKER);
	    // Set a screen name that describes this application view.
	    tracker.setScreenName("Te Koop");
	    // Send a hit to Google Analytics.
	    tracker.send(new HitBuilders.AppViewBuilder().build());
		
		// Must come before setContentView; the custom title layout is applied below only if the
		// feature is granted.
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tekoopwebview);
		
		if ( customTitleSupported ) {
		      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		    }
		
		ImageView backbutton = (ImageView)findViewById(R.id.back);
		backbutton.setOnClickListener( new OnClickListener(){
			public void onClick(View v){
				finish();
				
			}
		});
		
		ImageView icon = (ImageView)findViewById(R.id.home);
		TextView titletext = (TextView)findViewById(R.id.titletext);
        titletext.setVisibility(View.VISIBLE);
        // The home icon is hidden and the title text shown instead.
        icon.setVisibility(View.GONE);
		titletext.setText("Te koop");
		
		WebView wv = (WebView)findViewById(R.id.webview);
		
		wv.setInitialScale(80);
		
		extras = getIntent().getExtras();
		if(extras !=null)
		  {
				
				  // The digits are tried in the order 1, 2, 3, 4 and the first match wins, so a
				  // parkId of 21 opens the first page. An id containing none of them opens nothing
				  // before onResume closes the screen.
				  if(extras.getString("parkId").contains("1"))
					   {
		    		       Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parkone.example/nl/camping-bungalowpark-veluwe/tekoop/aanbod-objecten"));
			               startActivity(browserIntent);
			       } else if(extras.getString("parkId").contains("2")){
			    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parktwo.example/nl/camping-brielle/tekoop/aanbod-objecten"));
		               startActivity(browserIntent);
			       } else if(extras.getString("parkId").contains("3")){
			    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parkthree.example/nl/camping-bungalowpark-ommen/tekoop/aanbod-objecten"));
		               startActivity(browserIntent);
			       } else if(extras.getString("parkId").contains("4")){
			    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parkfour.example/nl/tekoop.lp"));
		               startActivity(browserIntent);
			       }
			   
		  }
		
	}
	
	
}
