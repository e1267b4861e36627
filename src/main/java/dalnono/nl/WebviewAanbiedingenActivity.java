/*
 * Opens the offers page for the current park in the device browser and then closes itself.
 * onCreate sets up the custom title bar, titled Aanbiedingen, and a web view, then picks one of
 * four pages according to which digit the parkId extra contains. onResume runs after onCreate and
 * calls finish, so the activity does not stay behind the browser.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import samosa.nl.R;

public class WebviewAanbiedingenActivity extends Activity{
	

	/**
	 * Kept as a field, but only read inside onCreate.
	 */
	private Bundle extras = null;
		
	public void onResume() {
		  super.onResume();  // Always call the superclass method first
		  // The page is shown in the external browser, so this screen closes right away
		  finish();
		} 
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, as the platform requires; the title layout is set only
		// if the feature is granted.
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.tekoopwebview);
		
		if ( customTitleSupported ) {
		      getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		    }
		
		ImageView backbutton = (ImageView)findViewById(R.id.back);
		backbutton.setOnClickListener( new OnClickListener(){
			public void onClick(View v){
				finish();
				
			}
		});
		
		ImageView icon = (ImageView)findViewById(R.id.home);
		TextView titletext = (TextView)findViewById(R.id.titletext);
        titletext.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
		titletext.setText("Aanbiedingen");
		
		WebView wv = (WebView)findViewById(R.id.webview);
		wv.setInitialScale(80);

		extras = getIntent().getExtras();
		if(extras !=null)
		  {
				
				  // The digits are tried in the order 1, 2, 3, 4 and the first match wins, so a
				  // parkId of 12 opens the first page. An id containing none of the four digits
				  // starts no browser, and the screen still closes in onResume.
				  if(extras.getString("parkId").contains("1"))
					   {
						   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parkone.example/nl/recreatiepark/aanbiedingen-en-lastminutes"));
						   startActivity(browserIntent);
			       } else if(extras.getString("parkId").contains("2")){
			    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parktwo.example/nl/aanbiedingen.lp"));
		               startActivity(browserIntent);
			       } else if(extras.getString("parkId").contains("3")){
			    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parkthree.example/nl/boeken"));
		               startActivity(browserIntent);
			       } else if(extras.getString("parkId").contains("4")){
			    	   Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.parkfour.example/nl/aanbiedingen.lp"));
		               startActivity(browserIntent);
			       }
			   
		  }
	}
	
}
