/*
 * Shows one park's contact details from the Contact table and formats its phone number for display
 * and dialing. It also wires the call, mail, chat and social-media buttons and sends an Analytics
 * screen view when the screen is created. onCreate finds every view and creates the DataHelper
 * before calling setContent, because setContent fills those views through that helper and closes
 * it when done. The park id comes from the launching intent and is used for the query, the social
 * links and the back navigation.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import samosa.nl.R;

public class ContactActivity extends Activity {
	private Context c;
	private Intent myIntent = null;
	private TextView telefoon_nr;
	private TextView email;
	private ImageButton twitter;
	private ImageButton chat;
	private ImageButton facebook;
	private DataHelper dh;
	private String twitterurl;
	private String facebookurl;
	private TextView callbutton;
	private static final String PROPERTY_ID = "UA-00000000-0";
	private Tracker tracker;
	private TextView mailbutton;
    private String parkId;
private boolean nietophetpark;

    private TextView adres;
    private TextView postcode;
    private TextView plaats;
	private TextView fax_nr;
	private TextView website;
	private String table;
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	/**
	 * Selects which Analytics configuration getTracker uses: APP_TRACKER uses PROPERTY_ID,
	 * GLOBAL_TRACKER and ECOMMERCE_TRACKER use their XML tracker configurations.
	 */
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	/**
	 * Creates a tracker the first time a name is requested and returns the cached one after that.
	 * Because the method is synchronized, two concurrent callers cannot both create a tracker for
	 * the same name.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;
			if (trackerId == TrackerName.APP_TRACKER) {
				tracker = analytics.newTracker(PROPERTY_ID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				tracker = analytics.newTracker(R.xml.global_tracker);
			} else {
				tracker = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
		GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		tracker = getTracker(TrackerName.APP_TRACKER);
		tracker.setScreenName("Contact");
		tracker.send(new HitBuilders.AppViewBuilder().build());

	      // The window feature must be requested before setContentView; the custom title layout is
	      // set after it, and only if the feature was granted.
	      boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		c = getBaseContext();
		setContentView(R.layout.contact);
		adres = (TextView)findViewById(R.id.adres);
    	postcode = (TextView)findViewById(R.id.postcode);
    	plaats = (TextView)findViewById(R.id.plaats);
		telefoon_nr = (TextView)findViewById(R.id.telefoon_nr);
		email = (TextView)findViewById(R.id.email);
		website = (TextView)findViewById(R.id.website);
		callbutton = (TextView)findViewById(R.id.callbutton);
		mailbutton = (TextView)findViewById(R.id.mailbutton);

		dh = new DataHelper(this);
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
        }
	       ImageView backbutton = (ImageView)findViewById(R.id.back);
			backbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
	       ImageView icon = (ImageView)findViewById(R.id.home);
	        icon.setImageResource(R.drawable.dalnono);
	        TextView titletext = (TextView)findViewById(R.id.titletext);
	       titletext.setVisibility(View.VISIBLE);
	        icon.setVisibility(View.GONE);
	       titletext.setText("Contact");
		    icon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Utilities u = new Utilities();
					u.goBack(parkId, ContactActivity.this, KeyEvent.KEYCODE_BACK, null, nietophetpark);
				}
			});

    	Bundle extras = getIntent().getExtras();
    	if(extras != null){
       
    		parkId = extras.getString("parkId");
            table = extras.getString("table");
            Log.d("parkID:" ,"ID: "+ parkId);
    		nietophetpark = extras.getBoolean("nietophetpark");
            // The views and dh are already set up at this point; setContent runs only when the
            // intent carried extras.
            setContent(parkId);
    	}
	       chat = (ImageButton) findViewById(R.id.chat);
			chat.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// The chat screen gets the same park and location flag, with "Tekoop" as its
					// table.
					myIntent = new Intent(ContactActivity.this, WebviewChatActivity.class);
				    	myIntent.putExtra("parkId", parkId);
				    	myIntent.putExtra("nietophetpark", nietophetpark);
				    	myIntent.putExtra("table", "Tekoop");
						startActivity(myIntent);
					
				}
				        	
				      }
				     );

		        // These are substring checks and the first match wins, so an id such as "12" gets
		        // the park-one links and "24" the park-two links.
		        if(parkId.contains("1")) {
		        	twitter = (ImageButton) findViewById(R.id.twitterb);
		        	facebook = (ImageButton) findViewById(R.id.facebook);
		        	twitterurl = "http://www.twitter.com/parkone";
		        	facebookurl = "http://www.facebook.com/parkone";
		        } else if(parkId.contains("2")) {
		        	twitter = (ImageButton) findViewById(R.id.twitterb);
		        	facebook = (ImageButton) findViewById(R.id.facebook);
			        twitterurl = "http://www.twitter.com/parktwo";
			        facebookurl = "http://www.facebook.com/parktwo";
		        } else if(parkId.contains("3")) {
		        	twitter = (ImageButton) findViewById(R.id.twitterb);
		        	facebook = (ImageButton) findViewById(R.id.facebook);
			        twitterurl = "http://www.twitter.com/parkthree";
			        facebookurl = "http://www.facebook.com/parkthree";
		        }  else if(parkId.contains("4")) {
		        	twitter = (ImageButton) findViewById(R.id.twitterb);
		        	facebook = (ImageButton) findViewById(R.id.facebook);
			        // Park 4 has no Twitter link, so twitterurl stays unset and the button is
			        // hidden instead.
			        twitter.setVisibility(View.GONE);
			        facebookurl = "http://www.facebook.com/parkfour";
		        }
				twitter.setOnClickListener(new View.OnClickListener() {
					
			        public void onClick(View v) {
			        	Log.d("Log: ", "Twitter");
			        	Intent i = new Intent(Intent.ACTION_VIEW);
			        	i.setData(Uri.parse(twitterurl));
			        	startActivity(i);  
			        	
			        }
			    
			        			
			      }
			     );
				facebook.setOnClickListener(new View.OnClickListener() {
					
			        public void onClick(View v) {
			        	Log.d("Log: ", "Facebook");
			        	Intent i = new Intent(Intent.ACTION_VIEW);
			        	i.setData(Uri.parse(facebookurl));
			        	startActivity(i);  
			        	
			        }
			    
			        			
			      }
			     );
		}



    
    public void setContent(String parkId){

	    // Only the first row is used; select has already moved the cursor to it, so the fields can
	    // be read without moving it.
	    String query = "SELECT * from Contact WHERE parkid = " + Long.parseLong(parkId);
	    Cursor result = dh.select(query);
	    if(result.getCount() > 0) {
            Log.d("ParkID: ", result.getString(result.getColumnIndex("parkid")));
            String telefoonnr;
            String telefoonnr2;
            // Park 4 has a three-digit area code, the others four digits
            if(!"4".equals(result.getString(result.getColumnIndex("parkid")))) {
	            // For the other parks the first four digits are split off. A stored "0123456789"
	            // shows as "+31 0123 - 456789" on the call button and as "0123 - 456789" in the
	            // telefoon_nr field.
	            telefoonnr = result.getString(result.getColumnIndex("telefoon_nr"));
	            telefoonnr = telefoonnr.substring(0, 4);
	    		telefoonnr = "+31 " + telefoonnr + " - " + result.getString(result.getColumnIndex("telefoon_nr")).substring(4);
	    		telefoonnr2 = result.getString(result.getColumnIndex("telefoon_nr"));
	            telefoonnr2 = telefoonnr2.substring(0, 4);
	    		telefoonnr2 = telefoonnr2 + " - " + result.getString(result.getColumnIndex("telefoon_nr")).substring(4);
            } else {
	            // A stored "012345678" becomes "+31 012 - 345678" and "012 - 345678".
	            telefoonnr = result.getString(result.getColumnIndex("telefoon_nr"));
	            telefoonnr = telefoonnr.substring(0, 3);
	    		telefoonnr = "+31 " + telefoonnr + " - " + result.getString(result.getColumnIndex("telefoon_nr")).substring(3);
	    		telefoonnr2 = result.getString(result.getColumnIndex("telefoon_nr"));
	            telefoonnr2 = telefoonnr2.substring(0, 3);
	    		telefoonnr2 = telefoonnr2 + " - " + result.getString(result.getColumnIndex("telefoon_nr")).substring(3);
            }
		    // Html.fromHtml renders any markup or entities stored in these columns instead of
		    // showing them as raw text.
		    adres.setText(Html.fromHtml(result.getString(result.getColumnIndex("adres"))));
	    	postcode.setText(Html.fromHtml(result.getString(result.getColumnIndex("postcode"))));
	    	plaats.setText(Html.fromHtml(result.getString(result.getColumnIndex("plaats"))));
	    	telefoon_nr.setText(Html.fromHtml(telefoonnr2));
	    	email.setText(Html.fromHtml(result.getString(result.getColumnIndex("email"))));
	    	website.setText(Html.fromHtml(result.getString(result.getColumnIndex("website"))));
	    	callbutton.setText(telefoonnr);
	    	// The dialer gets the raw stored digits, not the spaced display text; the value is
	    	// final so the click listener can capture it.
	    	final String nummer = result.getString(result.getColumnIndex("telefoon_nr"));
	    	mailbutton.setText(result.getString(result.getColumnIndex("email")));
	    	callbutton.setOnClickListener(new View.OnClickListener() {
				
		        public void onClick(View v) {
		        	try {
		            	// ACTION_DIAL only opens the dialer with the number filled in and does not
		            	// place the call. The catch covers devices with no app that can handle it.
		            	startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nummer)));
		        	} catch (ActivityNotFoundException activityException) {
		        	       	Log.e("Calling a Phone Number", "Call failed", activityException);
		        	   }
		        }
		    
		      }
		     );
	    	
	    	
	   	
	    	
	        // The intent is built now, while the cursor is still open, because the cursor is
	        // closed below; each click reuses this same intent.
	        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	        emailIntent.setType("plain/text");
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
	        		new String[]{result.getString(result.getColumnIndex("email"))} );
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
	        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
	    	mailbutton.setOnClickListener(new View.OnClickListener() {
	    		
		        public void onClick(View v) {
        	        // The chooser lets the user pick which mail app sends the message.
        	        startActivity(Intent.createChooser(emailIntent, "Mail versturen..."));
		        }
		    
		      }
		     );
	        
        }
	    // This closes the cursor and then the database that select left open for it.
	    result.close();
	    dh.close();
		   
		}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		
		Utilities u = new Utilities();
		// Every key, not only Back, is passed with its event to Utilities.goBack before the
		// default handling runs.
		u.goBack(parkId, ContactActivity.this, keyCode, event, nietophetpark);
		return super.onKeyDown(keyCode, event);  
	} 
}
