/*
 * Shows one offer row read from the local database. The offer id, park id, table and a flag arrive
 * as intent extras, and setAanbieding queries the row to fill the text views, the image and the
 * booking URL. It also installs two click listeners that pass these values on to the gallery and
 * to the booking web screen. Because setAanbieding writes into the views, onCreate must look them
 * up before calling it. The Back key reopens the offer list with the same table, park and flag.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import samosa.nl.R;

public class ImageListViewActivity extends Activity {
	private String naam;
	private TextView beschrijving;
	private TextView firstRow;
	private TextView secondRow;
	private TextView thirdRow;
	private Button btnBoeken;
	private ImageView afbeelding;
	private DataHelper dh;
	private String parkId;
	private String table;
	private String boekurl;
	
	private TextView myTitleText = null;
	private TextView secondRow2 = null;
	private Intent myIntent = null;
	/**
	 * Boxed flag. It stays null when the intent carries no extras; otherwise getBoolean gives
	 * false when the key is absent.
	 */
	private Boolean nietophetpark;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws. Its
		// result decides whether the custom title layout is installed below.
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
		setContentView(R.layout.aanbieding);
		
		// The helper must exist before setAanbieding, which queries it and then closes it.
		dh  =  new  DataHelper(this);
		
		if ( customTitleSupported ) {
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.window_title );
		}
		ImageView backbutton = (ImageView)this.findViewById(R.id.back);
		backbutton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});	
              
        // These lookups must happen before setAanbieding runs further down, because it writes into
        // these fields.
        btnBoeken = (Button)this.findViewById(R.id.boeken);
        beschrijving = (TextView)this.findViewById(R.id.beschrijving);
        firstRow = (TextView)this.findViewById(R.id.firstRow);
        thirdRow = (TextView)this.findViewById(R.id.thirdRow);
        secondRow = (TextView)this.findViewById(R.id.secondRow);
        afbeelding = (ImageView)this.findViewById(R.id.afbeelding);
              
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
            parkId = extras.getString("parkId");
            table = extras.getString("table");
            nietophetpark = extras.getBoolean("nietophetpark");
            
            setAanbieding(extras.getString("aanbiedingId"));
		} 
              
		ImageView icon = (ImageView) this.findViewById(R.id.home); 
		icon.setImageResource(R.drawable.dalnono);
              
		TextView titletext = (TextView) this.findViewById(R.id.titletext);
		// The title text shows and the home icon is hidden, so its listener below has no effect
		// while it stays hidden.
		titletext.setVisibility(View.VISIBLE);
		icon.setVisibility(View.GONE);
		titletext.setText("Aanbieding");        
              
		icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utilities u = new Utilities();
				u.goBack(parkId, ImageListViewActivity.this, KeyEvent.KEYCODE_BACK, null, nietophetpark);
			}
		});
    }
	
	private void setAanbieding(String id){
		// The id is escaped and quoted as an SQL string literal. A null id goes through
		// String.valueOf and becomes the literal 'null', which matches only an _id stored as that
		// text.
		String query = "SELECT * from aanbieding WHERE _id = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
		
		Cursor result = dh.select(query);
		// Only when a row matches are the views filled and the listeners set. With no match, the
		// layout defaults stay on screen and the image and booking button get no click action.
		if(result.getCount() > 0){

			beschrijving.setText(Html.fromHtml(result.getString(result.getColumnIndex("omschrijving"))));
			firstRow.setText(Html.fromHtml(result.getString(result.getColumnIndex("objectsoort"))));
			// The period line joins the two dates with " tot ". For example, begin A and end B
			// give "A tot B", which is then parsed as HTML like the other lines.
			secondRow.setText(Html.fromHtml(result.getString(result.getColumnIndex("begindatum")) + " tot " + result.getString(result.getColumnIndex("einddatum"))));
			thirdRow.setText(Html.fromHtml(result.getString(result.getColumnIndex("extraomschrijving"))));
			
			boekurl = result.getString(result.getColumnIndex("urlframe"));
			// Every "&layout=frame" occurrence is removed before the URL goes to the booking
			// screen. For example, "x?a=1&layout=frame" becomes "x?a=1".
			boekurl = boekurl.replace("&layout=frame", "");
			Log.d("Boek URL: ", boekurl);
			byte[] b = result.getBlob(result.getColumnIndex("afbeelding"));
			// The image column holds encoded image bytes, which are decoded over their full length
			// into the bitmap shown.
			afbeelding.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));	 
			afbeelding.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					myIntent = new Intent(ImageListViewActivity.this, Gallerij.class);
					// The gallery gets the same offer id that was queried here, plus the table and
					// park id, so it can look up the same offer.
					myIntent.putExtra("aanbiedingId", id);
					myIntent.putExtra("table", table);
					myIntent.putExtra("parkId", parkId);
					myIntent.putExtra("naam", naam);
					startActivity(myIntent);
				}
			});
			
			btnBoeken.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					myIntent = new Intent(ImageListViewActivity.this, AanbiedingWebActivity.class);
					myIntent.putExtra("parkId", parkId);
					myIntent.putExtra("nietophetpark", nietophetpark);
					// The booking screen receives the URL with the frame parameter already
					// stripped, plus the park values it needs for its own back handling.
					myIntent.putExtra("url", boekurl);
					startActivity(myIntent);
				}
			});
		}
		// Cursor and helper are both closed whether or not a row was found, so the helper cannot
		// be queried again from this activity.
		result.close();
		dh.close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts ImageListActivity with the same table, park and flag, then still hands the
		// key to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(ImageListViewActivity.this, ImageListActivity.class);
				myIntent.putExtra("table", table);
				myIntent.putExtra("parkId", parkId);
				myIntent.putExtra("nietophetpark", nietophetpark);
				startActivity(myIntent);
		}
		return super.onKeyDown(keyCode,event);
	}
}
