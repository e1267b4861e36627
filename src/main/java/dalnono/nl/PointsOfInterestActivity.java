/*
 * Lists points of interest for one park. onCreate reads parkId, table and nietophetpark from the
 * intent and fills a spotlight banner synchronously from rows with spotlight = 1. It then loads
 * the remaining spotlight = 0 rows on a background thread behind a progress dialog. The background
 * work fills m_PointsOfInterests and posts returnRes to the UI thread, which copies the rows into
 * the adapter and dismisses the dialog. Tapping the banner or a list row starts
 * ViewPointsOfInterestsActivity through the shared myIntent with poiId and parkId extras.
 */
package dalnono.nl;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import samosa.nl.R;

public class PointsOfInterestActivity extends ListActivity {
    private Tracker tracker;
    private static final String PROPERTY_ID = "UA-00000000-0";
    private ProgressDialog m_ProgressDialog = null;
    private PointsOfInterestsAdapter m_adapter;
    private String table;
    private String parkId;
    private ArrayList<PointsOfInterests> m_PointsOfInterests = null;
    private Runnable viewPointsOfInterests;
    /**
     * Shared by the spotlight banner and list clicks. Each click overwrites the same poiId and
     * parkId extras before starting the activity.
     */
    Intent myIntent;
    /**
     * Holds the spotlight's type icon (poiimage), not the title-bar home icon, which onCreate
     * keeps in a local variable of the same name.
     */
    private ImageView icon;
    private Boolean nietophetpark;
    private Bundle extras = null;
    private LinearLayout spotlight;
	private TextView naamspotlight;
	private TextView afstandspotlight;
	private String nopic = "0";
	private LinearLayout spotlightll;
	public enum TrackerName {APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER}
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    /**
     * Lazily creates one Tracker per TrackerName and returns the cached one on later calls. It is
     * synchronized so concurrent callers cannot both create one.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
  	    GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
  	    tracker = getTracker(TrackerName.APP_TRACKER);
  	    tracker.setScreenName("Points of Interest");
  	    tracker.send(new HitBuilders.AppViewBuilder().build());

        //Titlebar
        boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.poi);
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        }

        ImageView backbutton = (ImageView)findViewById(R.id.back);
        backbutton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          finish();
        }});

        // These views must be looked up before setSpotlight runs below, since it writes into them.
        spotlight = (LinearLayout) findViewById(R.id.spotlight);
    	naamspotlight = (TextView)findViewById(R.id.naamspotlight);
 		afstandspotlight = (TextView)findViewById(R.id.afstandspotlight);
 		icon = (ImageView) findViewById(R.id.poiimage);
 		spotlightll = (LinearLayout) findViewById(R.id.spotlightll);

        myIntent = new Intent(PointsOfInterestActivity.this, ViewPointsOfInterestsActivity.class);
        extras = getIntent().getExtras();
        if (extras != null) {
                nietophetpark = extras.getBoolean("nietophetpark");
                parkId = extras.getString("parkId");
                // table is read before setSpotlight because both queries concatenate it into the
                // SQL.
                table = extras.getString("table");
                setSpotlight(extras.getString("parkId"));

                // This runnable is created only when extras exist, and it reads parkId from extras
                // when it runs on the background thread.
                viewPointsOfInterests = new Runnable(){
                    public void run() {
                        setPointsOfInterests(extras.getString("parkId"));
                    }
                };
        }

        //Title
        final ImageView icon = (ImageView) findViewById(R.id.home);
        icon.setImageResource(R.drawable.dalnono);

        TextView titletext = (TextView)findViewById(R.id.titletext);
        titletext.setVisibility(View.VISIBLE);

        icon.setVisibility(View.GONE);

     	titletext.setText("Points of interests");
     	icon.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View v) {
					Utilities u = new Utilities();
				    u.goBack(parkId, PointsOfInterestActivity.this, KeyEvent.KEYCODE_BACK, null, nietophetpark);
     		}});

    			// The adapter starts empty on this list. returnRes later adds the loaded rows to
    			// the adapter rather than swapping lists.
    			m_PointsOfInterests = new ArrayList<PointsOfInterests>();
    		    this.m_adapter = new PointsOfInterestsAdapter(this, R.layout.poirow, m_PointsOfInterests);
    			setListAdapter(this.m_adapter);


        /* Load the points of interest on a background thread
         */
            Thread thread =  new Thread(null, viewPointsOfInterests, "MagentoBackground");
            thread.start();
            // The dialog is assigned after thread.start, yet returnRes cannot dismiss it too
            // early. returnRes is posted to this UI thread, so it runs only after onCreate
            // returns.
            m_ProgressDialog = ProgressDialog.show(PointsOfInterestActivity.this,    "Ogenblik geduld...", "PointsOfInterests laden.", true);

     }

    /**
     * Runs on the UI thread with a direct query for rows marked spotlight = 1, nearest first. Each
     * row overwrites the same banner views and click listener, so the banner ends up showing the
     * last row, the one with the largest absolute afstand. With no rows, the banner keeps its
     * layout visibility.
     */
    public void setSpotlight(final String parkId){
        DataHelper dh2 = new DataHelper(this);
        String query = "SELECT * from " + table + " WHERE parkId = " + parkId + " AND spotlight = 1 ORDER BY ABS(afstand) ASC";
        Cursor result = dh2.select(query);
        if(result.getCount() > 0){
            for(int i = 0; i < result.getCount(); i++){
                    result.moveToPosition(i);
                    final String poiId = result.getString(result.getColumnIndex("id"));
                    spotlightll.setOnClickListener(new View.OnClickListener() {
                           public void onClick(View v) {
                             myIntent.putExtra("poiId", poiId);
                             myIntent.putExtra("parkId", parkId);
                             startActivity(myIntent);
                           }
                    });
                    Log.d("Spotlight: ", "naam: "+result.getString(result.getColumnIndex("naam")));
                    spotlight.setVisibility(View.VISIBLE);
                    naamspotlight.setText(result.getString(result.getColumnIndex("naam")));
                    afstandspotlight.setText(result.getString(result.getColumnIndex("afstand"))+"km");
        		    // Type "1" must match exactly, and the rest are substring tests checked in
        		    // order. For example, "10" skips 2 through 9 and reaches the kids icon, while
        		    // "12" already matches "2" and gets the museum icon.
        		    if(result.getString(result.getColumnIndex("type")).equals("1")){
        		    	icon.setImageResource(R.drawable.restaurant);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("2")){
        		    	icon.setImageResource(R.drawable.museum);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("3")){
        		    	icon.setImageResource(R.drawable.picknick);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("4")){
        		    	icon.setImageResource(R.drawable.dierentuin);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("5")){
        		    	icon.setImageResource(R.drawable.manege);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("6")){
        		    	icon.setImageResource(R.drawable.pretpark);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("7")){
        		    	icon.setImageResource(R.drawable.strand);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("8")){
        		    	icon.setImageResource(R.drawable.theater);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("9")){
        		    	icon.setImageResource(R.drawable.vvv);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("10")){
        		    	icon.setImageResource(R.drawable.kids);
        		    }
        		    else if (result.getString(result.getColumnIndex("type")).contains("11")){
        		    	icon.setImageResource(R.drawable.overig);
        		    }
            }
            }
        result.close();
        dh2.close();
    }

    /**
     * Runs on the background thread and builds a fresh list of spotlight = 0 rows, nearest first,
     * appending "km" to each distance. A thrown exception is logged and swallowed, and returnRes
     * is posted either way, so the progress dialog is dismissed even after a failed query.
     */
    public void setPointsOfInterests(final String parkId){

        try{
            m_PointsOfInterests = new ArrayList<PointsOfInterests>();
            DataHelper dh = new DataHelper(this);
            String query = "SELECT * from " + table + " WHERE parkId = " + parkId + " AND spotlight = 0 ORDER BY ABS(afstand) ASC";
            Cursor result = dh.select(query);
            if(result.getCount() > 0){
            for(int i = 0; i < result.getCount(); i++){
            	
            	result.moveToPosition(i);
            	PointsOfInterests o1 = new PointsOfInterests();
            	o1.setId(result.getString(result.getColumnIndex("id")));
            	o1.setNaam(result.getString(result.getColumnIndex("naam")));
            	o1.setAfstand(result.getString(result.getColumnIndex("afstand"))+"km");
            	o1.setSpotlight(result.getString(result.getColumnIndex("spotlight")));
            	o1.setType(result.getString(result.getColumnIndex("type")));
        	    m_PointsOfInterests.add(o1);  
            
            }
            }
            result.close();
            dh.close();

        } catch (Exception e){
            Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
        }
        runOnUiThread(returnRes);

    }

    /**
     * Runs on the UI thread. m_PointsOfInterests now points at the list built in the background,
     * which is separate from the list the adapter was built on. Adding each item therefore copies
     * the rows into the adapter once. A null or empty result just dismisses the dialog and leaves
     * the list empty.
     */
    private Runnable returnRes = new Runnable(){

		public void run() {

            if(m_PointsOfInterests != null && m_PointsOfInterests.size() > 0){
                m_adapter.notifyDataSetChanged();
                for(int i = 0; i < m_PointsOfInterests.size(); i++){
                    m_adapter.add(m_PointsOfInterests.get(i));
                }
            }
            m_ProgressDialog.dismiss();
            m_adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
      super.onListItemClick(l, v, position, id);
      // The row's tag is the item's id, which PointsOfInterestsAdapter.getView sets.
      myIntent.putExtra("poiId", v.getTag().toString());
      myIntent.putExtra("parkId", parkId);
      startActivity(myIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Utilities u = new Utilities();
        // Back finishes this screen before goBack is called. Every key code is still passed to
        // goBack and then to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
	    u.goBack(parkId, this, keyCode, event, nietophetpark);
		
    	return super.onKeyDown(keyCode, event);
    }

}
