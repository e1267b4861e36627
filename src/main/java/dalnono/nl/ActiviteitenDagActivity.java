/*
 * Loads one program's activities on a background thread, sorted by date and time, and inserts a
 * header row before each new date. The finished list is handed to the UI thread, which fills the
 * adapter and closes the progress dialog. Tapping a row that is not a header opens
 * ActiviteitActivity for that activity, passing the park, program and program name along.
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
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import samosa.nl.R;

public class ActiviteitenDagActivity extends ListActivity{

	private ProgressDialog m_ProgressDialog = null;
    private ActiviteitDagAdapter m_adapter;
    private Runnable viewOrders;
    private ArrayList<ActiviteitDag> m_aanbiedingen = null;
    private TextView programmanaam;
    private Boolean nietophetpark;
    private String parkId;

	private String programmaId;


	private String table;


	private String programmaNaam;


	private Bundle extras = null;
	private String nopic="0";

	/**
	 * Starts as a marker that no yyyy-MM-dd date equals, so the first row always gets a date
	 * header; setActiviteiten then holds the date of the last row added.
	 */
	private String datumcheck ="leeg";
	Intent myIntent;
    /**
     * Posted by setActiviteiten through runOnUiThread, so the adapter is only changed on the UI
     * thread. setActiviteiten replaces m_aanbiedingen with a new list, so the rows reach the
     * adapter one at a time through these add calls.
     */
    private Runnable returnRes = new Runnable() {

    	public void run() {

    		if(m_aanbiedingen != null && m_aanbiedingen.size() > 0){

    			m_adapter.notifyDataSetChanged();
    			for(int i=0;i<m_aanbiedingen.size();i++)
    				m_adapter.add(m_aanbiedingen.get(i));
    		}
    		// A runnable posted from the background thread runs only after onCreate has returned,
    		// so m_ProgressDialog has been assigned by then even though the dialog is shown after
    		// the thread starts.
    		m_ProgressDialog.dismiss();
    		m_adapter.notifyDataSetChanged();
    	}
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // requestWindowFeature must run before setContentView; the custom title layout can only be
	    // set afterwards, and only when the feature was granted.
	    boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activiteitendag);
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        }
	       ImageView backbutton = (ImageView)findViewById(R.id.back);
		backbutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        myIntent = new Intent(this, ActiviteitActivity.class);
		extras = getIntent().getExtras();
        if(extras != null){
        	// getBoolean gives false when the extra is missing.
        	nietophetpark = extras.getBoolean("nietophetpark");
        	parkId = extras.getString("parkId");
            programmaId = extras.getString("programmaId");
        	table = extras.getString("table");
        	programmaNaam = extras.getString("naam");

            viewOrders = new Runnable(){

            	public void run() {

            		setActiviteiten(extras.getString("parkId"), programmaId);
            	}
            };
        } 
	       ImageView icon = (ImageView)findViewById(R.id.home);
	        icon.setImageResource(R.drawable.dalnono);
	        TextView titletext = (TextView)findViewById(R.id.titletext);
	       titletext.setVisibility(View.VISIBLE);
	        icon.setVisibility(View.GONE);
	       titletext.setText(programmaNaam);
		    icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Utilities u = new Utilities();
					u.goBack(parkId, ActiviteitenDagActivity.this, KeyEvent.KEYCODE_BACK, null, nietophetpark);
				}
			});

        m_aanbiedingen = new ArrayList<ActiviteitDag>();
        this.m_adapter = new ActiviteitDagAdapter(this, R.layout.activiteitrow, m_aanbiedingen);
        setListAdapter(this.m_adapter);
		Thread thread = new Thread(null, viewOrders, "MagentoBackground");
		thread.start();
	      m_ProgressDialog = ProgressDialog.show(ActiviteitenDagActivity.this,    
	              "Ogenblik geduld...", "Activiteiten laden.", true);
	}
	
	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id) {
		  super.onListItemClick(l, v, position, id);


		  	// Date header rows are tagged "no" and are not clickable
		  	if(!(v.getTag().toString().contains("no"))){
		  	    	myIntent.putExtra("activiteitId", 
		  	        		 v.getTag().toString());
		  	    	myIntent.putExtra("parkId", parkId);
		  	    	myIntent.putExtra("programmaId", programmaId);
		  	    	myIntent.putExtra("programmaNaam", programmaNaam);
		  		startActivity(myIntent);

		  }
	  }
	  
	  public void setActiviteiten(String parkId, String programmaId){
			try {            
				m_aanbiedingen = new ArrayList<ActiviteitDag>();
				DataHelper dh = new DataHelper(this);
				int count=1;
				// Sorting by date first keeps rows with the same date next to each other, so each
				// date gets exactly one header. A programmaId that is not a number throws here, is
				// caught below, and leaves the list empty.
				String query = "SELECT * from activiteit_dag WHERE programma_id = " + Long.parseLong(programmaId) + " ORDER BY datum ASC, tijd ASC";
				Cursor result = dh.select(query);
				if(result.getCount() > 0) {
					for(int i=0; i < result.getCount(); i++) {
						result.moveToPosition(i);
						// Insert a date header row whenever the date changes
						if(!datumcheck.equals(result.getString(result.getColumnIndex("datum")))) {
							ActiviteitDag o1 = new ActiviteitDag();
							Calendar c = Calendar.getInstance(); 
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							Date startDate = sdf.parse(result.getString(result.getColumnIndex("datum")));
							sdf = new SimpleDateFormat("EEEE");
							String name = sdf.format(startDate);
							sdf = new SimpleDateFormat("MMMM");
							String maand = sdf.format(startDate);
							sdf = new SimpleDateFormat("dd");
							String dag = sdf.format(startDate);
							sdf = new SimpleDateFormat("yyyy");
							String jaar = sdf.format(startDate);
							Log.d("Maand: ", "" + maand);
							o1.setId("no");
							// The header text is the weekday with its first letter uppercased,
							// then the day, month name and year, all in the default locale:
							// "Weekday - dd Month yyyy".
							o1.setTitle(name.substring(0,1).toUpperCase() + name.substring(1) + " - " + dag + " " + maand +" "+ jaar);
							o1.setDatum(result.getString(result.getColumnIndex("datum")));
							m_aanbiedingen.add(o1);
							count++;
						}
						
						ActiviteitDag o1 = new ActiviteitDag();
						o1.setId(result.getString(result.getColumnIndex("id")));
						o1.setTitle(result.getString(result.getColumnIndex("title")));
						o1.setDatum(result.getString(result.getColumnIndex("datum")));
						String tijd = result.getString(result.getColumnIndex("tijd"));
						tijd = tijd.toLowerCase();
						o1.setTijd(tijd);
						datumcheck = result.getString(result.getColumnIndex("datum"));
						m_aanbiedingen.add(o1);	
					}
				}
				result.close();
				dh.close();
			} catch (Exception e) {
				Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
			}
			// Runs even after an exception, so the dialog is always dismissed and the UI shows
			// whatever rows were collected.
			runOnUiThread(returnRes);
	  }
	  
	  @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
			
			// Back opens the activities overview for the same park and closes this screen.
			if (keyCode == KeyEvent.KEYCODE_BACK){
					
					Intent myIntent = new Intent(this, ActiviteitenActivity.class);
					myIntent.putExtra("parkId", parkId);
					myIntent.putExtra("table", "Activiteiten");
					startActivity(myIntent);
			    	finish();
			}
			return super.onKeyDown(keyCode, event);  
		}
}
