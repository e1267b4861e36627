/*
 * Lists the opening-hours entries of one park and opens OpeningstijdenActivity for the tapped
 * entry. onCreate reads the park extras, attaches an empty adapter, starts a background thread
 * that runs setActiviteiten, and shows a progress dialog. setActiviteiten queries the
 * openingstijden table through DataHelper into a fresh list, then posts returnRes to the UI
 * thread, which copies the rows into the adapter and dismisses the dialog. The adapter tags each
 * row view with the entry id, and onListItemClick forwards that tag.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import samosa.nl.R;

public class OpeningstijdenDagActivity extends ListActivity {
	private ProgressDialog m_ProgressDialog = null;
	/**
	 * Replaced by setActiviteiten on the background thread while the adapter keeps the first list,
	 * so results reach the screen only through returnRes copying them in.
	 */
	private ArrayList<Openingstijd> m_aanbiedingen = null;
	private OpeningstijdenDagAdapter m_adapter;
	private Runnable viewOrders;
	private String parkId;
	Intent myIntent;
	private String table;
	private Bundle extras = null; 
	private String nopic = "0";
	private Boolean nietophetpark;
	private String naam;
	private String programmanaam;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		setContentView(R.layout.openingstijden);
		if ( customTitleSupported ) {
			  getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.window_title );
		}
              final ImageView backbutton = (ImageView)this.findViewById(R.id.back);
		backbutton.setOnClickListener(new OnClickListener(){
        		public void onClick(View v) {
        			OpeningstijdenDagActivity.this.finish();
        		}
          });
		
		// Built once and reused for every tap; each click overwrites the same extras before
		// starting it.
		myIntent = new Intent(OpeningstijdenDagActivity.this, OpeningstijdenActivity.class);
        extras = getIntent().getExtras(); 
        if(extras !=null)
        {
        	nietophetpark = extras.getBoolean("nietophetpark");
        	parkId = extras.getString("parkId");
        	table = extras.getString("table");
               
            // Only created when extras exist; otherwise the thread started below is given a null
            // task and runs nothing.
            viewOrders = new Runnable(){
    	            @Override
    	            public void run() {
    	            	setActiviteiten(extras.getString("parkId") );

    	            }
    	        };
        }
        final ImageView icon = (ImageView)this.findViewById(R.id.home);
        icon.setImageResource(R.drawable.dalnono);
        
         TextView titletext = (TextView)this.findViewById(R.id.titletext);
         titletext.setVisibility(View.VISIBLE);
         icon.setVisibility(View.GONE);
         titletext.setText("Openingstijden");
        icon.setOnClickListener(new OnClickListener(){
    		
    		public void onClick(View v) {
				Utilities u = new Utilities();
            	// Passed with a null event, so this acts like a back press routed through Utilities.
            	u.goBack(parkId,OpeningstijdenDagActivity.this,KeyEvent.KEYCODE_BACK,null,nietophetpark);
			}
        });
       
        
        m_aanbiedingen = new ArrayList<Openingstijd>();
        this.m_adapter = new OpeningstijdenDagAdapter(this, R.layout.openingstijdenrow, m_aanbiedingen);
        setListAdapter(this.m_adapter);
        Thread thread =  new Thread(null, viewOrders, "MagentoBackground");
        thread.start();
        // Shown after the thread starts, yet dismiss in returnRes still finds it, because the
        // runnable posted by runOnUiThread cannot run until onCreate returns on the UI thread.
        m_ProgressDialog = ProgressDialog.show(OpeningstijdenDagActivity.this, "Ogenblik geduld...", "Openingstijden laden.", true);
        
			 
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
	    super.onListItemClick(l, v, position, id);
	    // The tag is the entry id set by OpeningstijdenDagAdapter; it is sent as both programmaId
	    // and programmaNaam.
	    myIntent.putExtra("programmaId", v.getTag().toString());
	    myIntent.putExtra("parkId", parkId);
	    programmanaam = v.getTag().toString();
		myIntent.putExtra("programmaNaam", programmanaam);
	    
	    startActivity(myIntent);
	}
	
	public void setActiviteiten(String parkId)
	{
		try
			{
		
			    m_aanbiedingen = new ArrayList<Openingstijd>();
			    DataHelper dh = new DataHelper(this);
			    // parseLong keeps the value numeric; a null or non-numeric parkId throws, the
			    // catch below logs it, and the list stays empty.
			    String query = "SELECT * from openingstijden WHERE parkid = " + Long.parseLong(parkId);

			    
			    Cursor result = dh.select(query);
			    if(result.getCount()>0)
			    {
				// A count of 3 visits positions 0, 1 and 2, taking only the naam and id columns of
				// each row.
				for(int i=0;i<result.getCount();i++)
				{
					result.moveToPosition(i);
					Openingstijd o1 = new Openingstijd();
					
					o1.setNaam(result.getString(result.getColumnIndex("naam")));
					o1.setId(result.getString(result.getColumnIndex("id")));
					
					m_aanbiedingen.add(o1);
				}
			    }
			    result.close();
			    dh.close();
			
				
			}
			catch (Exception e)
			{
				Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
			}
		
		// Runs after success or failure, so the dialog is dismissed either way.
		runOnUiThread(returnRes);
	}
 
	
	
	

	  private Runnable returnRes = new Runnable() {

	    public void run() {
	    	
	        // ArrayAdapter.add appends to the list given to the adapter, so two rows in
	        // m_aanbiedingen become two visible rows.
	        if(m_aanbiedingen != null && m_aanbiedingen.size() > 0){
	        	  m_adapter.notifyDataSetChanged();
	            for(int i=0;i<m_aanbiedingen.size();i++)
	            m_adapter.add(m_aanbiedingen.get(i));
	        }
	        m_ProgressDialog.dismiss();
	        m_adapter.notifyDataSetChanged();
	    }
	  };
	  

	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only back, is handed to Utilities.goBack with the park context before
		// default handling.
		Utilities u = new Utilities();
    	u.goBack(parkId,OpeningstijdenDagActivity.this,keyCode,event,nietophetpark);
	    return super.onKeyDown(keyCode, event);
	}
}
