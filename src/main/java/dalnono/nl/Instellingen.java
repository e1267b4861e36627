/*
 * Settings screen that shows the app's version and offers a button to switch on push registration
 * through C2DM. The park id and flag arrive as extras and are used only when handing key presses
 * to Utilities.goBack. A push click first refreshes registration if C2DMessaging reports it is
 * due. On first use, when no "dm_registration" preference exists yet, it seeds that key, enables
 * push and refreshes registration. Both registration paths run only on API level 8 (FROYO) or
 * later.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.c2dm.C2DMessaging;
import com.talvetec.push.C2DMReceiver;

import samosa.nl.R;

public class Instellingen extends Activity {
	private String parkId;
	private boolean nietophetpark;
	private Context context;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this.getBaseContext();
        
        // The window feature is requested before setContentView, as the platform requires. The
        // custom title is applied only if that request succeeded.
        boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE );
        setContentView(R.layout.instellingen);
              
        this.context = getBaseContext();
              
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
				
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
            parkId = extras.getString("parkId");
            nietophetpark = extras.getBoolean("nietophetpark");
		}
	
		Button push = (Button)this.findViewById(R.id.push);
		
		TextView version = (TextView)this.findViewById(R.id.version);
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The label shows the version name and the numeric version code joined by a space.
		version.setText(pinfo.versionName + " " + pinfo.versionCode);
		
		push.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Private preference file "com.google.android.c2dm". Its "dm_registration" key is
            	// checked below to detect a first registration.
            	final SharedPreferences prefs = getSharedPreferences(
            			  "com.google.android.c2dm", Context.MODE_PRIVATE);
            	// Registration is refreshed here only when C2DMessaging reports that push should
            	// be registered, and only from API 8 (FROYO) on.
            	if (C2DMessaging.shouldRegisterForPush(getApplicationContext())) {
            		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
    	    			if (C2DMessaging.shouldRegisterForPush(getApplicationContext())) {
    	    				C2DMReceiver.refreshAppC2DMRegistrationState(getApplicationContext(), true);
    	    			}
    	    	    }
            	}
            	// A missing "dm_registration" key marks the first use. The key is written as an
            	// empty string with a synchronous commit, so later clicks skip this branch. Push
            	// is then switched on and registration refreshed.
            	if(!prefs.contains("dm_registration") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    SharedPreferences.Editor e = prefs.edit();

                    e.putString("dm_registration", "");
                    e.commit();  
                    
                    C2DMessaging.setRegisterForPush(getApplicationContext(), true);
                    C2DMReceiver.refreshAppC2DMRegistrationState(getApplicationContext(), true);
                    
                }
            }
        });
    }
    
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Every key, not only Back, is handed to Utilities.goBack with the stored park values
    	// before the default handling runs.
    	Utilities u = new Utilities();
    	u.goBack(parkId, Instellingen.this, keyCode, event, nietophetpark);
      return super.onKeyDown(keyCode, event);
    }
}
