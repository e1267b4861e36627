package dalnono.nl;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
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

public class DefaultActivity extends Activity { 
	private DataHelper dh;
	private TextView over;
	private String parkId;
	private ImageView image;
	private String table;
	private Boolean nietophetpark;
	private Tracker tracker;
	private static final String PROPERTY_ID = "UA-00000000-0";
    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     *
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    } 	 
    @Override
    public void onCreate(Bundle savedInstanceState)
    { 
        super.onCreate(savedInstanceState); 
        
        //Get tracker.
		GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE); //Send out messages to the console
		tracker =  getTracker(TrackerName.APP_TRACKER);
		
		//Set screenname
		tracker.setScreenName("Over");

		//Send a screen view
		tracker.send(new HitBuilders.AppViewBuilder().build()); 
        boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.over); 
    	over = (TextView) findViewById(R.id.over);
    	image = (ImageView) findViewById(R.id.image);
    	dh = new DataHelper(this);
        // set title
    	if (customTitleSupported){
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title); 
    	}
    	ImageView backbutton = (ImageView) findViewById(R.id.back);
    	backbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
    	});
    	Bundle extras = this.getIntent().getExtras();
        if(extras!=null) {  
        	parkId = extras.getString("parkId");
        	table = extras.getString("table");
        	nietophetpark = extras.getBoolean("nietophetpark");	 
        	setContent(extras.getString("parkId"), extras.getString("table"));
        }
   	 	ImageView icon = (ImageView) findViewById(R.id.home);
   	 	icon.setImageResource(R.drawable.dalnono);	
        TextView titletext = (TextView) findViewById(R.id.titletext);
        titletext.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        titletext.setText("Over het park");
        icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities u = new Utilities();
				u.goBack(parkId, DefaultActivity.this,KeyEvent.KEYCODE_BACK,null,nietophetpark);
			}
        	
        });
	}		
    public void setContent(String parkId, String table) {  
        String query = "SELECT * from " + table + " WHERE park = "+ parkId;
        Cursor result = dh.select(query);
        if(result.getCount() > 0){   
	    	over.setText(Html.fromHtml(result.getString(1)));  
        }
        result.close();
        dh.close();
    } 	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 Utilities u = new Utilities();
		 u.goBack(parkId, this,keyCode,event,nietophetpark);
		return super.onKeyDown(keyCode, event); 
	} 
}
