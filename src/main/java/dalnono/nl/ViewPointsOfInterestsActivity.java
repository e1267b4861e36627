/*
 * Shows the name, distance and description of one point of interest, looked up by the poiId extra
 * in the Pointsofinterests table through DataHelper, and records a screen view with an analytics
 * tracker. onCreate builds the custom title bar and binds the three text views before it calls
 * setPoi, which writes into those views. The parkId extra is kept so that the back key can reopen
 * the points-of-interest list for the same park, passing it the table name as well.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import samosa.nl.R;

public class ViewPointsOfInterestsActivity extends Activity{
	
	private TextView myTitleText = null;
	/**
	 * Only omschrijving is explicitly set to null here; all three are bound in onCreate before
	 * setPoi can write to them.
	 */
	private TextView naam, afstand, omschrijving = null;
	
	/**
	 * Read from the intent extras and handed on when leaving this screen; stays null when the
	 * activity is started without extras.
	 */
	private String parkId;
	private String table;
	private Intent myIntent = null;
	private DataHelper dh;
	
    public enum TrackerName {
    APP_TRACKER, // Tracker used only in this app.
    GLOBAL_TRACKER, // Tracker used by all the apps from a company.
    ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
}
/**
 * Holds one tracker per TrackerName, so repeated getTracker calls for a name return the same
 * instance.
 */
HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

/**
 * Creates the tracker for a name on its first request and returns the cached one afterwards;
 * APP_TRACKER is built from the property id, while the other two names are built from XML
 * resources. Synchronized, so two threads cannot both miss the cache and create two trackers for
 * one name.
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
	tracker.setScreenName("Point of Interest");
	// Send a hit to Google Analytics.
	tracker.send(new HitBuilders.AppViewBuilder().build());
	
	// Must run before setContentView, because the platform rejects window features requested after
	// content is set; the result decides whether the custom title layout is applied below.
	boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	
	setContentView(R.layout.poiview);
	
	dh = new DataHelper(this);
	 
	if ( customTitleSupported ) {
	      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
	}
	
	ImageView backbutton = (ImageView)findViewById(R.id.back);
	backbutton.setOnClickListener( new OnClickListener(){
		public void onClick(View v){
			
			finish();
			
		}
	});
	
	naam = (TextView)findViewById(R.id.naam);
	afstand = (TextView)findViewById(R.id.afstand);
	omschrijving = (TextView)findViewById(R.id.omschrijving);
	
	// Without extras neither parkId nor the point of interest is loaded, and the text views keep
	// whatever the layout gives them.
	Bundle extras = getIntent().getExtras();
	  if(extras !=null)
	  {
		  parkId = extras.getString("parkId");
		  
		  Log.d("PoiID:", "PoiID: " + extras.getString("poiId"));
		  setPoi( extras.getString("poiId") );
		  
	  }
			
	ImageView icon = (ImageView)findViewById(R.id.home);
	icon.setImageResource(R.drawable.dalnono);
	TextView titletext = (TextView)findViewById(R.id.titletext);
    titletext.setVisibility(View.VISIBLE);
    // The home icon is hidden and the title text shown in its place, so the bar reads Point of
    // interest.
    icon.setVisibility(View.GONE);
	titletext.setText("Point of interest");
	
    icon.setOnClickListener( new OnClickListener(){
     	public void onClick(View v){
     		Utilities u = new Utilities();
     		u.goBack(parkId,ViewPointsOfInterestsActivity.this,KeyEvent.KEYCODE_BACK,null,null);
     	}
    });
    
}	

private void setPoi(String id) {
	
	Log.d("PoiID", "PoiID: " + id);
	// The id is quoted and escaped as a SQL string literal, so an id of 7 becomes '7' in the WHERE
	// clause; a null id passes through String.valueOf as the text null.
	String sql = "SELECT * from Pointsofinterests WHERE id = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
	Cursor result = dh.select(sql);
  
	// With no match the views stay unchanged.
	if(result.getCount() > 0){

		naam.setText(Html.fromHtml(result.getString(result.getColumnIndex("naam"))));
		// Adding a String to the Spanned result turns it into plain text first, so the tags are
		// stripped but any styling is lost; a stored value of 2,5 is shown as 2,5KM.
		afstand.setText(Html.fromHtml(result.getString(result.getColumnIndex("afstand"))) + "KM");
		omschrijving.setText(Html.fromHtml(result.getString(result.getColumnIndex("omschrijving"))));

	}
	// The cursor and dh are closed after this single lookup, so nothing stays open for the rest of
	// the activity's life.
	result.close();
	dh.close();

}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the list screen is started explicitly with the same parkId and the table it
		// should read, and this screen is finished so it does not stay on the stack; the event
		// still goes on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	
	    	Intent myIntent = new Intent(this, PointsOfInterestActivity.class);
	    	myIntent.putExtra("parkId", parkId);
	    	myIntent.putExtra("table", "Pointsofinterests");
	    	startActivity(myIntent);
	    	finish();
	    }
		return super.onKeyDown(keyCode, event);
	}
}
