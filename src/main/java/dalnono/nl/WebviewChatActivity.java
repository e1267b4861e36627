/*
 * Opens a live chat page for the current park in the device browser, records a Chat screen view
 * with an analytics tracker, and closes itself when it resumes. Before reading the extras,
 * onCreate configures the plattegrond web view with zoom, DOM storage, plugin, JavaScript and
 * wide-viewport settings. The extras supply parkId and the nietophetpark flag. Both are later
 * passed to Utilities.goBack for every key press.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import samosa.nl.R;

public class WebviewChatActivity extends Activity  {
	
    public enum TrackerName {
    APP_TRACKER, // Tracker used only in this app.
    GLOBAL_TRACKER, // Tracker used by all the apps from a company.
    ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
	}
	/**
	 * Holds one tracker per TrackerName, so repeated getTracker calls for a name reuse the same
	 * instance.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * onResume follows onCreate, so the activity finishes as soon as it would appear, leaving the
	 * browser opened in onCreate in front.
	 */
	public void onResume() {
		  super.onResume();  // Always call the superclass method first
		  // The chat is shown in the external browser, so this screen closes right away
		  finish();
		} 
	
/**
 * Creates the tracker for a name on its first request and caches it; APP_TRACKER is built from the
 * property id, while the other names are built from XML resources. Synchronized, so concurrent
 * callers cannot create two trackers for one name.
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
private WebView plattegrond; 
/**
 * Boxed flag from the nietophetpark extra; getBoolean gives false when that key is absent, and the
 * field stays null when the intent has no extras at all.
 */
private Boolean nietophetpark;
private String parkId;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Get the shared Tracker instance.
	    GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
	    GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
	    tracker = getTracker(TrackerName.APP_TRACKER);
	    // Set a screen name that describes this application view.
	    tracker.setScreenName("Chat");
	    // Send a hit to Google Analytics.
	    tracker.send(new HitBuilders.AppViewBuilder().build());
	    
		// Requested before setContentView, as the platform requires; the custom title layout is
		// applied only if the feature is granted.
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.plattegrond);
		
		if ( customTitleSupported ) {
		      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		}

		ImageView backbutton = (ImageView)findViewById(R.id.back);
		
		backbutton.setOnClickListener( new OnClickListener(){
			public void onClick(View v){
				
				finish();
			}
		});
		plattegrond = (WebView) findViewById(R.id.plattegrond);
		
		WebSettings webSettings = plattegrond.getSettings();
		webSettings.setBuiltInZoomControls(true); //Pinch to zoom
		// A plain WebViewClient keeps links followed inside the page loading in this web view
		// instead of handing them to another app.
		plattegrond.setWebViewClient(new WebViewClient());
		
		plattegrond.getSettings().setDomStorageEnabled(true);
		plattegrond.getSettings().setPluginState(PluginState.ON);
		// An initial scale of 1 percent, together with the overview-mode and wide-viewport
		// settings below, makes the page open zoomed out to its full width.
		plattegrond.setInitialScale(1);
		WebSettings settings = plattegrond.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		plattegrond.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		plattegrond.setScrollbarFadingEnabled(false);
		
		Bundle extras = getIntent().getExtras();
		  if(extras !=null)
		  {
			  nietophetpark = extras.getBoolean("nietophetpark");
				
			  parkId = extras.getString("parkId");
			 
			   // The digits are tried in the order 1, 4, 2, 3 and the first match wins, so a
			   // parkId of 14 opens the first chat. The four links differ only in the site named
			   // after the # sign.
			   if(extras.getString("parkId").contains("1"))
			   {
                   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.livechatinc.com/licence/YOUR_LICENCE_ID/open_chat.cgi?groups=2&mobile=1&session_id=YOUR_SESSION_ID#http://www.parkone.example/nl/"));
                   startActivity(browserIntent);
                   
		       } 
			   else if(extras.getString("parkId").contains("4")){
				   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.livechatinc.com/licence/YOUR_LICENCE_ID/open_chat.cgi?groups=2&mobile=1&session_id=YOUR_SESSION_ID#http://www.parkfour.example/"));
                   startActivity(browserIntent);
                   
			   } else if(extras.getString("parkId").contains("2")){
					   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.livechatinc.com/licence/YOUR_LICENCE_ID/open_chat.cgi?groups=2&mobile=1&session_id=YOUR_SESSION_ID#http://www.parktwo.example/nl/"));
		               startActivity(browserIntent);
		       } else if(extras.getString("parkId").contains("3")){
		    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://secure.livechatinc.com/licence/YOUR_LICENCE_ID/open_chat.cgi?groups=2&mobile=1&session_id=YOUR_SESSION_ID#http://www.parkthree.example/nl/"));
	               startActivity(browserIntent);
			   }
		   
		  }
	   
	}
	
		
		/**
		 * Every key, not only back, is handed to Utilities.goBack with the key code, the event,
		 * parkId and nietophetpark before the superclass handles it.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	         
		  System.gc();	
		  Utilities u = new Utilities();
		  u.goBack(parkId,WebviewChatActivity.this,keyCode,event,nietophetpark);
		  
		  return super.onKeyDown(keyCode, event);
		}
		
		protected void onDestroy() {
			  super.onDestroy(); 
			  	
				System.gc();
				Log.d("Destroy","Destroy");
		}
				
	
}
