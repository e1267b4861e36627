/*
 * Shows one image of an offer full screen and lets the user step through that offer's images with
 * horizontal swipes. onCreate reads the offer, table and 1-based start position from the intent,
 * fades out and then hides the left and right hint areas, and loads the first image. Each accepted
 * fling moves the shared position newid within its bounds and starts a slide-out animation. About
 * 600 ms later setImage reads that row from the table named table plus "_plaatje", decodes its
 * "link" blob and plays the matching slide-in. Back opens ImageListViewActivity for the same
 * offer.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import samosa.nl.R;

public class FullScreenImageActivity extends Activity implements OnClickListener{
	private String id;
	private DataHelper dh;
	private String table;
	private ImageView fullscreen;
	/**
	 * Highest position from which a right-to-left swipe may still step forward; set to the
	 * received count minus one so newid stops at the count.
	 */
	private int aantal;
	/**
	 * Current 1-based image position, shared by onFling and the delayed setImage calls; each
	 * posted Runnable reads it when it fires, not when it is posted.
	 */
	private int newid;
	/**
	 * Direction of the last swipe, read by setImage to choose the slide-in animation; it is empty
	 * until the first swipe.
	 */
	private String side = "";
	private LinearLayout left;
	private LinearLayout right;
	private String aanbiedingId;
	private String parkId;
	private Context c;
    private GestureDetector gestureDetector;
    View.OnTouchListener gestureListener;
    /**
     * Fling thresholds are compared against MotionEvent coordinates and GestureDetector
     * velocities, so they are in pixels and pixels per second.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200; 
    
    
	@Override
	public void onCreate(Bundle savedInstanceState){ 
	    super.onCreate(savedInstanceState);   
	    
	    setContentView(R.layout.fullscreen); 
	    c = this.getBaseContext();
	  //Gesturedetector    
        gestureDetector = new GestureDetector(new MyGestureDetector());
        gestureListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };	  //end gesturedetector
	 
	    Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			id = extras.getString("id");	
			// Throws NumberFormatException if "id" is missing or not numeric, and the last line of
			// onCreate parses id a second time.
			newid = Integer.parseInt(id);  
			Log.d("Position",""+id);	 		
			table = extras.getString("table");
			parkId = extras.getString("parkId"); 
			aanbiedingId = extras.getString("aanbiedingId"); 
			// Example: with 5 images the sender passes 5 and aantal becomes 4, so a right-to-left
			// swipe moves newid from 4 to 5 but not beyond, because 4 >= 5 fails.
			aantal = extras.getInt("aantal")-1;    
		} 
		
		dh = new DataHelper(this);
		fullscreen = (ImageView)findViewById(R.id.fullscreen);
		left = (LinearLayout)findViewById(R.id.left);
		right = (LinearLayout)findViewById(R.id.right);
		Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(c,R.anim.fadeout);
		left.setAnimation(myFadeInAnimation2);
		left.startAnimation(myFadeInAnimation2);
		right.setAnimation(myFadeInAnimation2);
		right.startAnimation(myFadeInAnimation2);
		 // The Handler is created on the main thread, so the Runnable runs there and may touch the
		 // views; the 3600 ms delay lets the fade-out play before the hint areas are hidden.
		 Handler handler = new Handler();
		 handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
 
					left.setVisibility(View.GONE);
					right.setVisibility(View.GONE);	
				}
				 
		  }, 3600); 
		fullscreen.setOnClickListener(this);
		fullscreen.setOnTouchListener(gestureListener);
		setImage(aanbiedingId, Integer.parseInt(id));
	} 
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back starts the image list screen for the same offer, park and table before super
			// handles the key.
			Intent myIntent = new Intent(FullScreenImageActivity.this, ImageListViewActivity.class);
		    myIntent.putExtra("aanbiedingId", aanbiedingId);
		    myIntent.putExtra("parkId", parkId);
		    myIntent.putExtra("table", table);
		    startActivity(myIntent);
		}
		return super.onKeyDown(keyCode, event); 
	} 
	@Override
	public void onClick(View v) {
	}
	class MyGestureDetector extends SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // A fling that drifts more than SWIPE_MAX_OFF_PATH vertically is ignored as not
                // horizontal.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;
    
                // right to left swipe
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) { 
                	Log.d("Right","Right: "+newid);
	                if(aantal>=newid)
	                	newid++;
		      		Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(c,R.anim.lefttorightslide);
		      		fullscreen.setAnimation(myFadeInAnimation2);
		      		fullscreen.startAnimation(myFadeInAnimation2);
		      		side = "right";	
		             // The 600 ms delay lets the slide-out play before setImage swaps the bitmap
		             // and starts the slide-in.
		             Handler handler = new Handler();
		             handler.postDelayed(new Runnable() {
							
					@Override
							public void run() {
						setImage(aanbiedingId, newid); 	
					}
			                 
		              }, 600);  
                }  
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    Log.d("Left","Left: "+newid);
	                // Position 1 is the first image, so a left swipe there keeps newid at 1 but
	                // still plays the animation and reloads the image.
	                if(newid!=1)
	                newid--; 
		      		Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(c,R.anim.righttoleftslide);
		      		fullscreen.setAnimation(myFadeInAnimation2);
		      		fullscreen.startAnimation(myFadeInAnimation2); 
		            side = "left";
		            Handler handler = new Handler();
		            handler.postDelayed(new Runnable() {
							
					@Override
							public void run() {	
						setImage(aanbiedingId, newid); 	
					}
			                 
		              }, 600);
                }
            } catch (Exception e) {
                // nothing
            }  
            // False is returned in every case, including after an exception swallowed above, so
            // the fling is never reported as consumed.
            return false;
         }
    }
	private void setImage(String id, int pos) {    
			// Converts the 1-based position to the cursor's 0-based row index: position 3 reads
			// row 2.
			int i = pos-1;
	        String query2 = "SELECT * from "+table+"_plaatje WHERE "+table+"_id = "+id;
			Cursor result2 = dh.select(query2);     
			if(result2.getCount() > 0){ 
				// Uses the same query text as Gallerij.getFoto, which produced the position passed
				// in as "id".
				result2.moveToPosition(i); 
				Log.d("Blob",":"+result2.getBlob(result2.getColumnIndex("link")));
				byte[] bb = result2.getBlob(result2.getColumnIndex("link")); 
				fullscreen.setImageBitmap(BitmapFactory.decodeByteArray(bb, 0, bb.length));
			} 
			result2.close();
			dh.close();
			// Any side other than "left", including the initial empty value, gets the
			// left-to-right continuation.
			if(side.equals("left")){
				 Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(c,R.anim.righttoleftslidecontinue);
				 fullscreen.setAnimation(myFadeInAnimation2);
				 fullscreen.startAnimation(myFadeInAnimation2);
			}
			else{
				Animation myFadeInAnimation2 = AnimationUtils.loadAnimation(c,R.anim.lefttorightslidecontinue);
				fullscreen.setAnimation(myFadeInAnimation2);
				fullscreen.startAnimation(myFadeInAnimation2);	
			}			
		}
}
