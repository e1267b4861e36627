/*
 * Shows the main menu screen of one park and routes each button to a detail screen. onCreate wires
 * the refresh icon, reads parkId and nietophetpark from the intent, picks a layout by the digit
 * found in parkId, reveals the on-park or off-park section, hides buttons a park lacks, and then
 * attaches click handlers. Navigation intents carry parkId and nietophetpark so the next screen
 * keeps the same park context. The options menu offers settings, a data refresh, DalnonoActivity
 * and a switch that reopens this screen with the flag flipped.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import samosa.nl.R;

public class ParkActivity extends Activity {
	
	
	private String parkId;
	private ImageButton btnPlattegrond,btnInformatie,btnPoints,btnActiviteiten,btnAanbiedingen2,btnPointsofinterest,btnContact,btnPlattegrond2,btnContact2,btnFaq,btnTekoop,btnOpeningstijden,btnActiviteiten2,twitter,btnTekoop2;
	private TextView tekoop,tekoop2;
	private ImageView sep;
	private String twitterUrl;
	private Button vernieuwen;
	/**
	 * Assigned in onCreate and used by the refresh icon's handler for DataRetriever and the
	 * failure toast.
	 */
	Context context;
	private Intent myIntent = null;
	/**
	 * Stays false when the intent has no extras; otherwise the extra decides which layout section
	 * is shown and is forwarded to the screens opened from here.
	 */
	private Boolean nietophetpark = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("ParkActivity", "Parkje");
		
	    super.onCreate(savedInstanceState);
	    System.gc();
	    boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
	    setContentView(R.layout.main);
	   	if ( customTitleSupported ) {
		  getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.window_title );
	    }
	   	((ImageView)findViewById(R.id.back)).setVisibility(View.GONE);
	   	((ImageView)findViewById(R.id.home)).setVisibility(View.VISIBLE);
	   	ImageView vernieuwen = (ImageView)findViewById(R.id.vernieuwen);
	   	vernieuwen.setVisibility(View.VISIBLE);
	   	vernieuwen.setOnClickListener(new OnClickListener(){
	   		  
	   	      public void onClick(View v) {
	   	    	    // Sets the database preference to no, then constructs a DataRetriever on this
	   	    	    // screen's context; an IOException from it shows a toast instead.
	   	    	    SharedPreferences settings = getBaseContext().getSharedPreferences("your_app_prefs", Context.MODE_PRIVATE);
   			    	SharedPreferences.Editor editor = settings.edit();
   			    	editor.putString("database","no");
   			    	editor.commit();
   			    try {
	   	    			// context is assigned after this listener is created but before any click
	   	    			// can arrive, so it is set when this runs.
	   	    			new DataRetriever(context);
	   	    		} catch (IOException e) {
	   	    			e.printStackTrace();
	   	    			new Utilities().showToast("Vernieuwen mislukt, probeer het later opnieuw.", context);
	   	    		}
	   	        }
	   	      
	   	      });
	   	context = this;
	   		Bundle extras = getIntent().getExtras(); 
	   
		    if(extras !=null)
		    {
		    	// Only read when extras exist; parkId is dereferenced below, so callers must
		    	// supply it.
		    	parkId = extras.getString("parkId");
		    	nietophetpark = extras.getBoolean("nietophetpark");
		    	Log.d("Parken: ",""+nietophetpark);
		    }
	    // The checks use contains and run in order 1, 2, 3, 4, so the first matching digit wins: a
	    // parkId of 14 gets the main layout, not main_euverem.
	    if(parkId.contains("1"))
	    {
	    	// Each park layout holds both an off-park and an on-park section; the flag picks which
	    	// one becomes visible, while the same layout is set in both branches.
	    	if(nietophetpark)
	    	{
	    		setContentView(R.layout.main);
	    		LinearLayout ll = (LinearLayout)findViewById(R.id.nietophetparkview);
	    		ll.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		setContentView(R.layout.main);
	    		LinearLayout ll = (LinearLayout)findViewById(R.id.ophetparkview);
	    		ll.setVisibility(View.VISIBLE);
	    	}
	    	
	    }
	    else if(parkId.contains("2"))
	    {
	    	if(nietophetpark)
	    	{
	    	setContentView(R.layout.main_demeeuw);
	    	LinearLayout ll = (LinearLayout)findViewById(R.id.nietophetparkview);
	    	ll.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		setContentView(R.layout.main_demeeuw);
	    		LinearLayout ll = (LinearLayout)findViewById(R.id.ophetparkview);
	    		ll.setVisibility(View.VISIBLE);
	    	}
	    }
	    else if(parkId.contains("3"))
	    {
	    	if(nietophetpark)
	    	{
	    		setContentView(R.layout.main_besthmenerberg);
	    		LinearLayout ll = (LinearLayout)findViewById(R.id.nietophetparkview);
	    		ll.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    	setContentView(R.layout.main_besthmenerberg);
	    	LinearLayout ll = (LinearLayout)findViewById(R.id.ophetparkview);
	    	ll.setVisibility(View.VISIBLE);
	    	}

	    }
	    else if(parkId.contains("4"))
	    {
	    	if(nietophetpark)
	    	{
	    		setContentView(R.layout.main_euverem);
	    		LinearLayout ll = (LinearLayout)findViewById(R.id.nietophetparkview);
	    		ll.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		setContentView(R.layout.main_euverem);
	    		LinearLayout ll = (LinearLayout)findViewById(R.id.ophetparkview);
	    		ll.setVisibility(View.VISIBLE);
	    	}
	    }
	    else
	    setContentView(R.layout.main);
	    
	      // Looked up only after the final setContentView, since findViewById searches the current
	      // layout. Listeners are attached below without null checks, so each park layout must
	      // define every one of these ids.
	      btnPlattegrond2 = (ImageButton)this.findViewById(R.id.plattegrondButton2);
	      btnContact2 = (ImageButton)this.findViewById(R.id.contactButton2);
	      btnPlattegrond = (ImageButton)this.findViewById(R.id.plattegrondButton);
	      btnInformatie = (ImageButton)this.findViewById(R.id.overButton);
	      btnPointsofinterest = (ImageButton)this.findViewById(R.id.pointsofinterestButton);
	      btnContact = (ImageButton)this.findViewById(R.id.contactButton);
	      // btnPoints and btnTekoop both resolve tekoopButton, so the same view is held twice.
	      btnPoints = (ImageButton)this.findViewById(R.id.tekoopButton);
	      btnOpeningstijden = (ImageButton)this.findViewById(R.id.openingstijdenButton);
	      btnActiviteiten = (ImageButton)this.findViewById(R.id.activiteitenButton);
	      btnActiviteiten2 = (ImageButton)this.findViewById(R.id.activiteitenButton2);
	      btnAanbiedingen2 = (ImageButton)this.findViewById(R.id.aanbiedingenButton2);
	      
	      btnTekoop = (ImageButton)this.findViewById(R.id.tekoopButton);
	      btnTekoop2 = (ImageButton)this.findViewById(R.id.tekoopButton2);
	      
	      
	      // Uses contains like the layout choice, so a parkId of 14 also hides the sale texts and
	      // buttons.
	      if(parkId.contains("4"))
	      {
	    	    tekoop = (TextView)this.findViewById(R.id.tekoop);
	    	  	tekoop.setVisibility(View.GONE);
	    	  	// R.id.aanbieding2 is the label hidden here and again below for parks containing
	    	  	// 2.
	    	  	tekoop2 = (TextView)this.findViewById(R.id.aanbieding2);
	    	  	tekoop2.setVisibility(View.GONE);
	    	  	btnTekoop.setVisibility(View.GONE);
	    	  	btnTekoop2.setVisibility(View.GONE);
	      }
	      
	      if(parkId.contains("2"))
	      {
	    	  // Parks containing 2 lose the offers button and its label; its click handler is
	    	  // still attached below.
	    	  btnAanbiedingen2.setVisibility(View.GONE);
	    	  TextView aanbiedingen = (TextView)this.findViewById(R.id.aanbieding2);
	    	  aanbiedingen.setVisibility(View.GONE);
	      }
	      
	      btnPlattegrond.setOnClickListener(new OnClickListener(){
	    	
	    	      public void onClick(View v) {
	    	      Log.d("test","test");
	    	      System.gc();
	    			myIntent = new Intent(ParkActivity.this, Plattegrond.class);
	    			myIntent.putExtra("parkId", parkId);
	    			myIntent.putExtra("nietophetpark", nietophetpark);
	    			ParkActivity.this.startActivity(myIntent);
	              }
	            });
	      
	      // Opens the map exactly like btnPlattegrond; the two handlers differ only in the view
	      // they are bound to.
	      btnPlattegrond2.setOnClickListener(new OnClickListener(){
		    	
    	      public void onClick(View v) {
    	      Log.d("test","test");
    	      System.gc();
    			myIntent = new Intent(ParkActivity.this, Plattegrond.class);
    			myIntent.putExtra("parkId", parkId);
    			myIntent.putExtra("nietophetpark", nietophetpark);
    			ParkActivity.this.startActivity(myIntent);
              }
            });
	      
	      btnInformatie.setOnClickListener(new OnClickListener(){

           	public void onClick(View v) {
          		myIntent = new Intent(ParkActivity.this, DefaultActivity.class);
          		myIntent.putExtra("table", "Over");
   			    myIntent.putExtra("parkId", parkId);
   			    myIntent.putExtra("nietophetpark", nietophetpark);

                  startActivity(myIntent);
              }
        });
	      
	      btnPointsofinterest.setOnClickListener(new OnClickListener(){

           	public void onClick(View v) {
          		myIntent = new Intent(ParkActivity.this, PointsOfInterestActivity.class);
   			    myIntent.putExtra("parkId", parkId);
   			    myIntent.putExtra("nietophetpark", nietophetpark);
   			    myIntent.putExtra("table", "Pointsofinterests");
                  startActivity(myIntent);
              }
        });
	      
	      btnAanbiedingen2.setOnClickListener(new OnClickListener(){

	           	public void onClick(View v) {
	           		
	           	
	           		// Unlike the layout checks this uses equals: only exactly 4 opens
	           		// ImageListActivity with table Aanbieding, while for example 14 falls to
	           		// WebviewAanbiedingenActivity with table Tekoop.
	           		if(parkId.equals("4"))
	           		{
	           			myIntent = new Intent(ParkActivity.this, ImageListActivity.class);
		           		myIntent.putExtra("parkId", parkId);
			    		myIntent.putExtra("nietophetpark", nietophetpark);
		                myIntent.putExtra("table", "Aanbieding");
		               startActivity(myIntent);
	           		}
	           		else
	           		{
	           			myIntent = new Intent(ParkActivity.this, WebviewAanbiedingenActivity.class);
			    		myIntent.putExtra("parkId", parkId);
			    		myIntent.putExtra("nietophetpark", nietophetpark);
			    		myIntent.putExtra("table", "Tekoop");
			    		startActivity(myIntent);
	           		}
	              }
	        });
	      
	      btnOpeningstijden.setOnClickListener(new OnClickListener(){

           	public void onClick(View v) {
          		myIntent = new Intent(ParkActivity.this, OpeningstijdenDagActivity.class);
          		// OpeningstijdenDagActivity in this document reads parkId, nietophetpark and
          		// table, and its query filters by parkId alone; table2 is not read there.
          		myIntent.putExtra("table", "Verwachting");
          		myIntent.putExtra("table2", "Weer");
          		myIntent.putExtra("parkId", parkId);
          		myIntent.putExtra("nietophetpark", nietophetpark);

                  startActivity(myIntent);
              }
        });
	      
	      // Both sale buttons open WebviewTekoopActivity with table Tekoop; for parks containing 4
	      // both were hidden above.
	      btnTekoop.setOnClickListener(new OnClickListener(){

           	public void onClick(View v) {
          		myIntent = new Intent(ParkActivity.this, WebviewTekoopActivity.class);
          		myIntent.putExtra("parkId", parkId);
	    		myIntent.putExtra("nietophetpark", nietophetpark);
	    		myIntent.putExtra("table", "Tekoop");
           		
	                startActivity(myIntent);
	              }
	        });
	      
	      btnTekoop2.setOnClickListener(new OnClickListener(){

           	public void onClick(View v) {
          		myIntent = new Intent(ParkActivity.this, WebviewTekoopActivity.class);
          		myIntent.putExtra("parkId", parkId);
	    		myIntent.putExtra("nietophetpark", nietophetpark);
	    		myIntent.putExtra("table", "Tekoop");
           		
	                startActivity(myIntent);
	              }
	        });
	      
	      btnActiviteiten.setOnClickListener(new OnClickListener(){
           	public void onClick(View v) {
          		myIntent = new Intent(ParkActivity.this, ActiviteitenActivity.class);
          		myIntent.putExtra("parkId", parkId);
	    		myIntent.putExtra("nietophetpark", nietophetpark);
	    		myIntent.putExtra("table", "Activiteiten");
	                  
	                startActivity(myIntent);
	              }
	        });
	      
	      btnActiviteiten2.setOnClickListener(new OnClickListener(){
	           	public void onClick(View v) {
	          		myIntent = new Intent(ParkActivity.this, ActiviteitenActivity.class);
	          		myIntent.putExtra("parkId", parkId);
		    		myIntent.putExtra("nietophetpark", nietophetpark);
		    		myIntent.putExtra("table", "Activiteiten");
		                  
		                startActivity(myIntent);
		              }
		        });
	     
	     btnContact.setOnClickListener(new OnClickListener(){

	      	public void onClick(View v) {
	     		myIntent = new Intent(ParkActivity.this, ContactActivity.class);
	     		myIntent.putExtra("parkId", parkId);
	     		myIntent.putExtra("nietophetpark", nietophetpark);
	             startActivity(myIntent);
	         }
	   });
 	     
	     btnContact2.setOnClickListener(new OnClickListener(){

	      	public void onClick(View v) {
	     		myIntent = new Intent(ParkActivity.this, ContactActivity.class);
	     		myIntent.putExtra("parkId", parkId);
	     		myIntent.putExtra("nietophetpark", nietophetpark);
	             startActivity(myIntent);
	         }
	   });
	    }
	
	public boolean onCreateOptionsMenu(Menu menu) {
		 MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.parken, menu);
	        
	        // The item names the mode the user would switch to: off-park screens offer Op het park
	        // and on-park screens offer Niet op het park.
	        if(nietophetpark)
	        {
	        	menu.findItem(R.id.nietophetpark).setTitle("Op het park");
	        }
	        else
	        {
	        	menu.findItem(R.id.nietophetpark).setTitle("Niet op het park");
	        }
	  	return true;
	  }
	  
	 @Override public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        case R.id.instellingen:
	            Intent instellingen = new Intent(getBaseContext(), Instellingen.class);
	            instellingen.putExtra("parkId", parkId);
	            instellingen.putExtra("nietophetpark", nietophetpark);
	            startActivity(instellingen);
	            
	            // Each branch returns false, even after handling its item.
	            return false;
	        case R.id.vernieuwen:
	        	// Same refresh as the title-bar icon, but passes this activity as the context.
	        	SharedPreferences settings = getBaseContext().getSharedPreferences("your_app_prefs", Context.MODE_PRIVATE);
			    SharedPreferences.Editor editor = settings.edit();
			    editor.putString("database","no");
			    editor.commit();
	    		try {
	    			new DataRetriever(this);
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    			new Utilities().showToast("Vernieuwen mislukt, probeer het later opnieuw.", this);
	    		}
	    		return false;
	       
	        case R.id.dalnono:
	        	// Opens DalnonoActivity without any park extras.
	        	myIntent = new Intent(this, DalnonoActivity.class);
	            startActivity(myIntent);
	            return false;
	        case R.id.nietophetpark:
	        	System.gc();
	        	// Starts a new ParkActivity with the same parkId and the opposite flag; this
	        	// instance is not finished, so it stays beneath the new one until back finishes
	        	// that one.
	        	if(nietophetpark)
	        	{
	        		myIntent = new Intent(this, ParkActivity.class);
	        		myIntent.putExtra("parkId", parkId);
	        		myIntent.putExtra("nietophetpark", false);
	        		startActivity(myIntent);
	        	}
	        	else
	        	{
	        		myIntent = new Intent(this, ParkActivity.class);
	        		myIntent.putExtra("parkId", parkId);
	        		myIntent.putExtra("nietophetpark", true);
	        		startActivity(myIntent);
	        	}
	            return false;
	        default:
	            return false;
	        }
	    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		
		// Back finishes this screen and returns true so the key is consumed; other keys get
		// default handling. Unlike OpeningstijdenDagActivity, no call goes to Utilities.goBack
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	  finish();
	  	    return true;
	  } 
	
		return super.onKeyDown(keyCode, event);
	}
}
