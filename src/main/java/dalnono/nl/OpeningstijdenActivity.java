/*
 * Lists the openingstijden rows whose id equals the "programmaId" extra. onCreate reports a screen
 * view to Google Analytics, attaches an empty adapter and starts a background thread that runs
 * setActiviteiten. That method reads the matching rows into a new list and posts returnRes to the
 * UI thread. returnRes copies the rows into the adapter, sets the title and dismisses the progress
 * dialog. Trackers are created on first request and cached per TrackerName.
 */
package dalnono.nl;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import samosa.nl.R;

public class OpeningstijdenActivity extends ListActivity {

	private OpeningstijdenAdapter m_adapter;
    private ProgressDialog m_ProgressDialog 		= 	null;
	private ArrayList<Openingstijd> m_aanbiedingen 	=   null;
	private String parkId;
	private String programmaId;
	private String programmaNaam;
    private String table;
    private Bundle extras 					= 	null;
    private Runnable viewOrders;
    private String Naam;
    private TextView titletext;
    Intent myIntent;
    private TextView programmanaam; 
    private Boolean nietophetpark;
    private String nopic = "0";
    private String datumcheck = "leeg";
    
    private static final String PROPERTY_ID = "UA-00000000-0";
    /**
     * Cache of trackers, at most one per TrackerName, filled only through getTracker.
     */
    HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();
    private Tracker tracker;
    
    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
      APP_TRACKER, // Tracker used only in this app.
      GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
      ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }
    
    /**
     * Synchronized so that callers on this instance cannot create two trackers for the same name.
     * APP_TRACKER is built from PROPERTY_ID, GLOBAL_TRACKER from the global_tracker XML, and every
     * other name from the ecommerce_tracker XML.
     */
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
    public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
	    GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
	    // The app tracker comes from the cache and is used for the single screen-view hit below.
	    tracker = getTracker(TrackerName.APP_TRACKER);
	    
		tracker.setScreenName("Openingstijden");
		tracker.send(new HitBuilders.AppViewBuilder().build());
	      
		// Must run before setContentView, as the platform requires. The custom title layout is
		// applied only when the request succeeds.
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		setContentView(R.layout.openingstijdendag); 

		if ( customTitleSupported ) {
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		}
		ImageView backbutton = (ImageView)this.findViewById(R.id.back);
		backbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
		extras = getIntent().getExtras();
		if (extras != null) {
			nietophetpark = extras.getBoolean("nietophetpark");
			parkId = extras.getString("parkId");
			programmaId = extras.getString("programmaId");
            table = extras.getString("table");
            programmaNaam = extras.getString("programmaNaam");
            Naam = extras.getString("Naam");
            // The runnable reads parkId again from the extras and programmaId from the field set
            // just above. setActiviteiten filters only on programmaId.
            viewOrders = new Runnable(){
                @Override
                public void run() {
                	setActiviteiten(extras.getString("parkId"), programmaId);
                }
            };
		}
	   
		ImageView icon = (ImageView) this.findViewById(R.id.home); 
		icon.setImageResource(R.drawable.dalnono);
		
		titletext = (TextView) this.findViewById(R.id.titletext);
		
		titletext.setVisibility(View.VISIBLE);
		icon.setVisibility(View.GONE);
		icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utilities u = new Utilities();
            	u.goBack(parkId, OpeningstijdenActivity.this, KeyEvent.KEYCODE_BACK, null, nietophetpark);
			}
		});
           
        m_aanbiedingen = new ArrayList<Openingstijd>();
		// The adapter wraps this first list object. Later rows reach it only through add calls in
		// returnRes, because setActiviteiten replaces the field with a new list.
		this.m_adapter = new OpeningstijdenAdapter(this, R.layout.activiteitrow, m_aanbiedingen);
		setListAdapter(this.m_adapter);
		
        // The query runs off the UI thread. returnRes is posted to the UI thread, which is still
        // busy in onCreate, so the dialog is always shown before returnRes can dismiss it.
        Thread thread =  new Thread(null, viewOrders, "MagentoBackground");
        thread.start();
        m_ProgressDialog = ProgressDialog.show(OpeningstijdenActivity.this,"Ogenblik geduld...", "Activiteiten laden.", true);
    }
    
    public void setActiviteiten(String parkId, String programmaId){
        try{
        	m_aanbiedingen = new ArrayList<Openingstijd>();
        	DataHelper dh  =  new  DataHelper(this);
        	// The id is escaped as an SQL string literal. A null id becomes the text 'null'
        	// through String.valueOf.
        	String query = "SELECT * from openingstijden WHERE id = " + DatabaseUtils.sqlEscapeString(String.valueOf(programmaId));
			Cursor result = dh.select(query);
			if(result.getCount() > 0){
				for (int i = 0; i < result.getCount(); i++) {
					result.moveToPosition(i);
					// Naam is overwritten on every row, so the title shows the last row's name.
					// For example, rows named A then B give the title B.
					Naam = result.getString(result.getColumnIndex("naam"));
					Openingstijd o1 = new Openingstijd();
           			o1.setNaam(result.getString(result.getColumnIndex("naam")));
           			// The row's bericht text becomes the day text that the adapter renders as
           			// HTML.
           			o1.setDag(result.getString(result.getColumnIndex("bericht")));
           			m_aanbiedingen.add(o1);
				}
			}
			result.close();
			dh.close();
        } catch (Exception e) {
        	 Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
       }
        runOnUiThread(returnRes);
    }
       
    private Runnable returnRes = new Runnable() {
        @Override
        public void run() {
        	// Rows are appended one by one through add, which writes into the adapter's own list.
        	// With no rows, the list stays empty and the title keeps the "Naam" extra.
        	if(m_aanbiedingen != null && m_aanbiedingen.size() > 0){
        		m_adapter.notifyDataSetChanged();
                for(int i=0;i<m_aanbiedingen.size();i++)
                	m_adapter.add(m_aanbiedingen.get(i));
            }
            titletext.setText(Naam);
            m_ProgressDialog.dismiss();
            m_adapter.notifyDataSetChanged();
        }
    };
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back opens OpeningstijdenDagActivity with the park id and the fixed table "Activiteiten".
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(OpeningstijdenActivity.this, OpeningstijdenDagActivity.class);
				myIntent.putExtra("parkId", parkId);
				myIntent.putExtra("table", "Activiteiten");
				startActivity(myIntent);
		}
		return super.onKeyDown(keyCode,event);
		
	}
}
