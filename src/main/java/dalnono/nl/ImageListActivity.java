/*
 * Lists the offers of one park from the table named in the intent. onCreate sets up the title bar
 * and an empty adapter, starts a background thread that runs setAanbiedingen, and shows a progress
 * dialog. That thread builds one ImageList per row and posts returnRes, which copies the items
 * into the adapter on the UI thread and dismisses the dialog. Choosing a row opens
 * ImageListViewActivity with that row's tag as the offer id.
 */
package dalnono.nl;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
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

public class ImageListActivity extends ListActivity {  
	/**
	 * One intent is reused for every row click, and each click overwrites its extras before
	 * starting it.
	 */
	Intent myIntent;
	private Runnable viewOrders;
	private Boolean nietophetpark;
	private String parkId;
	private String table;
	private String view = "Aanbiedingen";
	private ProgressDialog m_ProgressDialog = null; 
	private ImageListAdapter m_adapter;
	/**
	 * setAanbiedingen replaces this with a new list, so the list given to the adapter in onCreate
	 * is not the one later filled; returnRes copies the items across with add.
	 */
	private ArrayList<ImageList> m_aanbiedingen = null;
	private Bundle extras = null;
	/**
	 * Passed unchanged as the "nopic" extra on every click.
	 */
	private String nopic = "0";
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.aanbiedingen);
			if ( customTitleSupported ) {
	            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
	        }
	    	ImageView backbutton = (ImageView) findViewById(R.id.back);
	    	backbutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();	
				}
	    	});    myIntent = new Intent(this, ImageListViewActivity.class);
	    	extras = this.getIntent().getExtras();
	        if(extras!=null) {        
	        	nietophetpark = extras.getBoolean("nietophetpark");	        	
	        	parkId = extras.getString("parkId");
	        	table = extras.getString("table"); 
	        	Log.d("TABLE: ","Table: "+table);
	        	// Created only when extras exist; it reads parkId from the extras again when the
	        	// thread runs.
	        	viewOrders = new Runnable(){ 
	    			@Override
	    			public void run() { 
						setAanbiedingen(extras.getString("parkId"));
	    			}
	    		};  
		        Log.d("Aanbiedingen: ",""+nietophetpark);
	        }  
	       	 ImageView icon = (ImageView) findViewById(R.id.home);
	       	 icon.setImageResource(R.drawable.dalnono);
	    	 TextView titletext = (TextView) findViewById(R.id.titletext);
	    	 titletext.setVisibility(View.VISIBLE);
	    	 icon.setVisibility(View.GONE);    
	    	 icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) { 
					Utilities u = new Utilities();
					u.goBack(parkId, ImageListActivity.this,KeyEvent.KEYCODE_BACK,null, nietophetpark);
				}
	    		 
	    	 });
	    	 titletext.setText("Aanbiedingen"); 
	 		m_aanbiedingen = new ArrayList<ImageList>(); 
	 		this.m_adapter = new ImageListAdapter(this, R.layout.row, m_aanbiedingen);
	 		setListAdapter(this.m_adapter);   
	        Thread thread =  new Thread(null, viewOrders, "MagentoBackground");
	        thread.start();
	        // Shown after the thread starts, but returnRes dismisses it on the UI thread, which
	        // cannot run it before onCreate returns, so the dialog exists by then.
	        m_ProgressDialog = ProgressDialog.show(ImageListActivity.this,    
	              "Ogenblik geduld...", ""+view+" laden.", true);    
	        
		}  
		
		private Runnable returnRes = new Runnable() { 
    		@Override
    		public void run() {
    			if(m_aanbiedingen != null && m_aanbiedingen.size() > 0){
    				m_adapter.notifyDataSetChanged();
    				for(int i=0;i<m_aanbiedingen.size();i++)
    				m_adapter.add(m_aanbiedingen.get(i));
    			}
    			
    			// Dismissal and the final refresh run even when loading found no rows or failed.
    			m_ProgressDialog.dismiss();
    			m_adapter.notifyDataSetChanged();
    		}
    	}; 
    	
	    @Override
		protected void onListItemClick(ListView l, View v, int position, long id) {
			super.onListItemClick(l, v, position, id);
			// Every row view must carry a tag, because toString on a null tag would throw here.
			myIntent.putExtra("aanbiedingId",v.getTag().toString());
			myIntent.putExtra("parkId",parkId);
			myIntent.putExtra("nopic",nopic);
			myIntent.putExtra("table",table);
			myIntent.putExtra("nietophetpark",nietophetpark);
	    	startActivity(myIntent); 			
		}
	    public void setAanbiedingen(String parkId){
	    	try {
	    		m_aanbiedingen = new ArrayList<ImageList>();
	    		DataHelper dh = new DataHelper(this);
		        // Each row of table whose parkid column equals parkId becomes one list entry, in
		        // cursor order.
		        String query = "SELECT * from "+table+" WHERE parkid = "+ parkId;
		        Cursor result = dh.select(query);
		        if(result.getCount() > 0){   
		        	for(int i=0;i<result.getCount();i++){
		        		result.moveToPosition(i);    
		        		ImageList o1 = new ImageList(); 
		        		o1.setId(result.getString(result.getColumnIndex("_id")));
		        		o1.setFirstrow(result.getString(result.getColumnIndex("objectsoort")));
		        		// The second row text is the begin and end columns joined with " tot ".
		        		o1.setSecondrow(result.getString(result.getColumnIndex("begindatum"))+" tot "+result.getString(result.getColumnIndex("einddatum")));		 
		        		// If "afbeelding" is null, bb.length throws, and the catch below ends the
		        		// loop with only the entries built so far.
		        		byte[] bb = result.getBlob(result.getColumnIndex("afbeelding"));
		        		o1.setIcon(BitmapFactory.decodeByteArray(bb, 0, bb.length));
						m_aanbiedingen.add(o1);
		        	}
		        }  
		        result.close();
		        dh.close();
	    	}catch (Exception e) {
	            Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
	          }
				// Posted after the try block, so the UI update and the dialog dismissal happen on
				// both success and failure.
				runOnUiThread(returnRes);   
	    }  
		
		@Override  

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			 // Every key goes to Utilities.goBack with the park and the nietophetpark flag before
			 // the default handling.
			 Utilities u = new Utilities();
			 u.goBack(parkId, this,keyCode,event,nietophetpark);
			return super.onKeyDown(keyCode, event); 
		}   
		 
}
