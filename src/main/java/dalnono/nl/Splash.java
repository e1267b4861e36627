/*
 * Shows a fading splash image while two things race: a background thread that waits about five
 * seconds, and a GPS listener that turns each fix into digit-only integers and checks them against
 * four park bounding boxes. When a fix falls inside a park, the listener stops location updates,
 * sets gps, opens ParkActivity for that park's id through Utilities.toPark and closes the splash.
 * When the thread's wait ends and gps is still false, the thread opens startupclass instead. The
 * boolean park flags remember which area the last fix was in, so repeated fixes in the same place
 * do not reopen a screen.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import samosa.nl.R;

public class Splash extends Activity {
    private ImageButton btnparken;
    private Intent myIntent = null;
    /**
     * Each park branch in the listener sets its own flag and clears the other park flags.
     */
    private boolean samoza = false;
    /**
     * Starts true, so a first fix outside every park does not start startupclass; the splash
     * thread covers that case.
     */
    private boolean nietophetpark = true;
    private boolean euverem = false;
    private boolean check = true;
    private boolean meeuw = false;
    private boolean besth = false;
    private Utilities u = null;
    protected boolean _active = true;
    /**
     * Total wait in milliseconds. The thread adds 100 after each sleep, so 5000 means about 50
     * sleeps.
     */
    protected int _splashTime = 5000;
    /**
     * Set by the listener once a park is matched. The splash thread reads it after its wait to
     * decide between opening startupclass and just finishing.
     */
    private Boolean gps = false;
    private LocationListener mlocListener;
    private LocationManager manager;
    /**
     * Screen opened when no park is detected, both by the splash thread and by the listener's
     * outside-all-parks branch.
     */
    private Class<?> startupclass = DalnonoActivity.class;


    protected ImageView splash;
    private Thread splashTread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);


        splash = (ImageView) findViewById(R.id.splash);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fadein);
        splash.startAnimation(myFadeInAnimation);

        manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mlocListener = new MyLocationListener();
        // A minimum time and distance of 0 ask for every GPS update. Because onCreate runs on the
        // main thread, callbacks arrive on its looper. Each park branch removes the updates once a
        // park matches.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mlocListener);

        splashTread = new Thread() {

            int wait = 0;

            @Override
            public void run() {
                try {
                    // The counter grows only while _active is true, and the loop runs until the
                    // total reaches _splashTime. An interrupt also ends the wait and still reaches
                    // the finally block.
                    while (_active && (wait < _splashTime)) {
                        sleep(100);
                        if (_active == true) {
                            wait += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // If the listener already matched a park, it has opened ParkActivity itself,
                    // so only this splash is closed.
                    if (!gps) {
                        finish();
                        myIntent = new Intent(Splash.this,
                                startupclass);
                        startActivity(myIntent);
                    } else {
                        finish();
                    }
                }

            }
        };
        splashTread.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "Clearing..");
        // Drops the splash image in both onStop and onDestroy; the listener's park branches also
        // clear it before finishing.
        splash.setImageDrawable(null);
        System.gc();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("onStop", "Clearing..");
        splash.setImageDrawable(null);
        System.gc();
    }

    public class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location loc) {

            Log.d("Dalnono", "LocatieChanged!");

            // Bounding boxes of the parks, coordinates as digits without the decimal point
            int samlathigh = 52352984;
            int samhigh = 5833654;
            int samlatlow = 52345775;
            int samlow = 5817347;


            int euvlathigh = 50805623;
            int euvhigh = 5870787;
            int euvlatlow = 50802077;
            int euvlow = 5863137;


            int meeuwlathigh = 51907982;
            int meeuwhigh = 4180342;
            int meeuwlatlow = 51903573;
            int meeuwlow = 4171007;

            int besthlathigh = 52510005;
            int besthhigh = 6450927;
            int besthlatlow = 52502808;
            int besthlow = 6435499;

            u = new Utilities();

            long longitude = 0;

            String longitudestart = Double.toString(loc.getLongitude());
            Log.d("Original Longitude", ": " + longitudestart);


            String removechar = ".";
            char tekst = removechar.charAt(0);

            // The decimal point is removed from the longitude text, so 5.825123456 becomes
            // "5825123456". If Double.toString produced exponent form, the E is removed too and
            // the last character is dropped.
            String longtemp = u.removeChar(longitudestart, tekst);
            if (longtemp.contains("E")) {
                removechar = "E";
                tekst = removechar.charAt(0);
                longtemp = u.removeChar(longtemp, tekst);
                int size = longtemp.length() - 1;
                longtemp = u.removeCharAt(longtemp, size);
            }

            longitude = Long.parseLong(longtemp);

            long latitude = 0;

            String latitudestart = Double.toString(loc.getLatitude());

            removechar = ".";
            tekst = removechar.charAt(0);
            // Unlike longitude, latitude always loses its last digit: 52.3501234567 gives
            // "523501234567" and then "52350123456".
            String latitudestring = u.removeChar(latitudestart, tekst);
            int size = latitudestring.length() - 1;
            String latit = u.removeCharAt(latitudestring, size);
            latitude = Long.parseLong(latit);

            Log.d("longitude", ": " + longitude);
            Log.d("longitudehigh", ": " + meeuwhigh);
            Log.d("longitudelow", ": " + meeuwlow);
            Log.d("latitude", ": " + latitude);
            Log.d("latitudehigh", ": " + meeuwlathigh);
            Log.d("latitudelow", ": " + meeuwlatlow);
            // Fixed prefixes cut the values to the scale of the bounds: 7 digits for longitude and
            // 8 for latitude. This assumes one digit before the decimal point in the longitude and
            // two in the latitude. The example values give 5825123 and 52350123, which lie inside
            // the SAMOZA box (5817347 to 5833654, 52345775 to 52352984).
            String stringlong = Long.toString(longitude).substring(0, 7);
            String stringlat = Long.toString(latitude).substring(0, 8);
            longitude = Integer.parseInt(stringlong);

            latitude = Integer.parseInt(stringlat);

            u = new Utilities();
            // Boxes are tested in order with strict comparisons, so a value equal to a bound
            // counts as outside, and the first matching box wins.
            if ((longitude > samlow) && (longitude < samhigh) && (latitude > samlatlow) && (latitude < samlathigh)) {//SAMOZA

                // The flag skips repeated fixes inside the same park.
                if (!samoza) {
                    euverem = false;
                    meeuw = false;
                    nietophetpark = false;
                    samoza = true;
                    besth = false;
                    gps = true;
                    try {
                        // Updates are removed before the park screen opens, so later fixes cannot
                        // start another screen; manager is then set to null.
                        manager.removeUpdates(mlocListener);
                        manager = null;
                        // The park ids are "1" here, "4" for EUVEREM, "2" for MEEUW and "3" for
                        // BESTH, the same mapping the ViewParkenActivity buttons use.
                        u.toPark("1", Splash.this);
                        splash.setImageDrawable(null);
                        System.gc();
                        Splash.this.finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if ((longitude > euvlow) && (longitude < euvhigh) && (latitude > euvlatlow) && (latitude < euvlathigh)) {//EUVEREM

                if (!euverem) {
                    euverem = true;
                    meeuw = false;
                    nietophetpark = false;
                    samoza = false;
                    besth = false;
                    gps = true;
                    try {
                        manager.removeUpdates(mlocListener);
                        manager = null;
                        u.toPark("4", Splash.this);
                        splash.setImageDrawable(null);
                        System.gc();
                        Splash.this.finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if ((longitude > meeuwlow) && (longitude < meeuwhigh) && (latitude > meeuwlatlow) && (latitude < meeuwlathigh)) {//MEEUW

                if (!meeuw) {
                    Log.d("Meeuw", "meeuw check");
                    euverem = false;
                    meeuw = true;
                    nietophetpark = false;
                    samoza = false;
                    besth = false;
                    gps = true;
                    try {
                        manager.removeUpdates(mlocListener);
                        manager = null;
                        u.toPark("2", Splash.this);
                        splash.setImageDrawable(null);
                        System.gc();
                        Splash.this.finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if ((longitude > besthlow) && (longitude < besthhigh) && (latitude > besthlatlow) && (latitude < besthlathigh)) {//BESTH

                if (!besth) {
                    Log.d("Meeuw", "meeuw check");
                    euverem = false;
                    meeuw = false;
                    besth = true;
                    nietophetpark = false;
                    samoza = false;
                    gps = true;
                    try {
                        manager.removeUpdates(mlocListener);
                        manager = null;
                        u.toPark("3", Splash.this);
                        splash.setImageDrawable(null);
                        System.gc();
                        Splash.this.finish();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!nietophetpark) {

                    euverem = false;
                    meeuw = false;
                    nietophetpark = true;
                    samoza = false;
                    myIntent = new Intent(Splash.this,
                            startupclass);
                    startActivity(myIntent);

                }
            }


            String Text = "Current location is: " + "Latitud = " + latitude
                    + "Longitud = " + longitude;
            Log.d("'GPS", "" + Text);

        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

}
