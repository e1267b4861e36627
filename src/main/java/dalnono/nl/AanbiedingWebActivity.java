/*
 * Opens the page named by the "url" intent extra in a WebView under a custom title bar reading
 * "Boeken", after sending one app-view hit for the screen "Aanbiedingen". onCreate runs in a fixed
 * order: analytics, then the window feature request, the layout, the title views, the WebView
 * settings and finally the page load. getTracker lazily builds one Tracker per TrackerName and
 * caches it for this activity instance.
 */
package dalnono.nl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import samosa.nl.R;

public class AanbiedingWebActivity extends Activity {

	private Bundle extras = null;
	private Tracker tracker;
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	
	public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
	
	/**
	 * Filled by getTracker. It belongs to this activity instance, so each new instance builds its
	 * trackers again.
	 */
	HashMap< TrackerName,Tracker> mTrackers = new HashMap<AanbiedingWebActivity.TrackerName,Tracker>();
    /**
     * Returns the cached tracker, or creates and stores it on first request. APP_TRACKER is built
     * from PROPERTY_ID, GLOBAL_TRACKER from the global_tracker XML, and any other key from the
     * ecommerce_tracker XML.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if(trackerId == TrackerName.APP_TRACKER){
            	t = analytics.newTracker(PROPERTY_ID);
            }
            else if(trackerId == TrackerName.GLOBAL_TRACKER){
            	t = analytics.newTracker(R.xml.global_tracker);
                
            }else{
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
        tracker.setScreenName("Aanbiedingen");
        
        tracker.send(new HitBuilders.AppViewBuilder().build());

		// Android accepts window features only before setContentView, so this call must stay above
		// it. The result decides whether the custom title layout is installed.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.tekoopwebview);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		}
 
		ImageView backbutton = (ImageView) findViewById(R.id.back);
		backbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		ImageView icon = (ImageView) findViewById(R.id.home);

		TextView titletext = (TextView) findViewById(R.id.titletext);
		titletext.setVisibility(View.VISIBLE);
		icon.setVisibility(View.GONE);
		titletext.setText("Boeken");
		
		WebView myWebView = (WebView) findViewById(R.id.webview);
		// Starts the page at 80 percent zoom.
		myWebView.setInitialScale(80);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setMinimumFontSize(12);
		

    	myWebView.setWebViewClient(new WebViewClient() {
     		 

    		    // Loading the link in the same view and returning true keeps navigation inside
    		    // this WebView instead of handing the URL to another app.
    		    @Override
    		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		        view.loadUrl(url);
    		        return true; 
    		    }
    		});
    	
    	

		extras = getIntent().getExtras();
		// Without extras nothing is loaded and the WebView stays empty.
		if (extras != null) {
			myWebView.getSettings().setUserAgent(1);
			myWebView.loadUrl(extras.getString("url") );
			
		}

	}

}
