/*
 * Shows the images of one offer as a thumbnail strip with a larger preview, and hands a chosen
 * position to FullScreenImageActivity. onCreate reads the offer, table and park from the intent,
 * loads the first image through getFoto(0), attaches AddImgAdp to the Gallery, and then opens the
 * full-screen view at that image straight away. Tapping a thumbnail calls getFoto with its
 * position, which updates the preview, imgid and aantal. Tapping the preview launches the
 * full-screen view with those values. Every query re-reads the table named table plus "_plaatje"
 * for the current offer.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import samosa.nl.R;

public class Gallerij extends Activity {
	/**
	 * Row count from the adapter's latest getCount call, used to bound getView.
	 */
	private int aantalFotos;
	/**
	 * 1-based position of the preview image, the form FullScreenImageActivity expects; it stays 0
	 * until getFoto finds a row.
	 */
	private int imgid;
	private ImageView imgView; 
	private DataHelper dh;
	private String table;
	private int counter;
    private int counter2 = 0; 
	private String aanbiedingId;
	private String parkId;
	/**
	 * Image count from the latest non-empty query, passed on as the "aantal" extra.
	 */
	private int aantal;
    private TextView myTitleText = null; 
    private Gallery gallery;

	@Override 
	public void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState); 
        boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);

	    setContentView(R.layout.gallerij);
        
         if ( customTitleSupported ) {
             getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
         }

	    Bundle extras = this.getIntent().getExtras();
	    if(extras!=null) {  
	      	aanbiedingId = extras.getString("aanbiedingId");
	    	table  = extras.getString("table"); 
	    	parkId  = extras.getString("parkId"); 
	    	extras.getString("naam"); 
	    }
		imgView = (ImageView)findViewById(R.id.ImageView01);
		dh = new DataHelper(this);
		// Must run before goFullscreen so that imgid and aantal hold the first image's values;
		// with no rows both stay 0.
		getFoto(0);
        gallery = (Gallery) findViewById(R.id.examplegallery);
        gallery.setAdapter(new AddImgAdp(this));
        
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	      	 @Override 
	      	  public void onItemClick(AdapterView parent, View v, int position, long id) {
	      		Log.d("Position:",""+ position);
	      		getFoto(position);
	      	  }    
	      	});  
		imgView.setOnClickListener(new OnClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id) {
	      		Log.d("Position:",""+ position);
		 		imgid = position;
			}   
			@Override
			public void onClick(View arg0) { 
				Log.d("Clicked!","Clicked!");
				Intent myIntent = new Intent(Gallerij.this, FullScreenImageActivity.class);
				myIntent.putExtra("id", ""+imgid);
				myIntent.putExtra("table",table);
	        	myIntent.putExtra("aanbiedingId", aanbiedingId);
	        	myIntent.putExtra("parkId", parkId); 
	        	myIntent.putExtra("aantal", aantal); 
				startActivity(myIntent); 
			}
        });  
		   // Opens the full-screen view as soon as setup finishes, starting at the imgid set by
		   // getFoto(0).
		   goFullscreen();
	} 
	private void goFullscreen(){
		Intent myIntent = new Intent(Gallerij.this, FullScreenImageActivity.class);
		myIntent.putExtra("id", ""+imgid);
		myIntent.putExtra("table",table);
    	myIntent.putExtra("aanbiedingId", aanbiedingId);
    	myIntent.putExtra("parkId", parkId); 
    	myIntent.putExtra("aantal", aantal); 
		startActivity(myIntent); 		
	}
	@Override    
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the image list screen for the same offer, park and table before super
		// handles the key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent myIntent = new Intent(Gallerij.this, ImageListViewActivity.class);
		    myIntent.putExtra("aanbiedingId", aanbiedingId);
		    myIntent.putExtra("parkId", parkId);
		    myIntent.putExtra("table", table);
		    startActivity(myIntent);
		}
		return super.onKeyDown(keyCode, event); 
	} 
	private void getFoto(int position){
	    String query2 = "SELECT * from "+table+"_plaatje WHERE "+table+"_id = "+aanbiedingId;
		Cursor result2 = dh.select(query2);    
		if(result2.getCount() > 0){    
			aantal = result2.getCount();
			result2.moveToPosition(position);
			// Example: tapping the third thumbnail gives position 2 and imgid 3, and
			// FullScreenImageActivity.setImage subtracts 1 to read row 2 again.
			imgid = position + 1;
			byte[] bb = result2.getBlob(result2.getColumnIndex("link"));
			imgView.setImageBitmap(BitmapFactory.decodeByteArray(bb, 0, bb.length));
		}	
		result2.close();
		dh.close();
	}  
       @Override
       public void onDestroy(){
           super.onDestroy();
           Log.d("onDestroy","Clearing..");
           // Drops the preview's drawable reference when the activity is destroyed and then
           // requests a garbage collection.
           imgView.setImageDrawable(null);
           System.gc();
       }   
     public class AddImgAdp extends BaseAdapter{
           int GalItemBg;
           private Context cont;
           public AddImgAdp(Context c){
               cont = c;
           }
           public int getCount(){
        	    // Runs the count query on every call, so the strip length follows the current
        	    // table contents; the result is kept in aantalFotos for getView.
        	    String query2 = "SELECT * from "+table+"_plaatje WHERE "+table+"_id = "+aanbiedingId;

        	    Cursor result2 = dh.select(query2);
        		aantalFotos = result2.getCount();
        		result2.close();
        		dh.close();
        		Log.d("Counter",""+aantalFotos);
           	return aantalFotos;
           }  
           public Object getItem(int position){
               return position;   
           }
           public long getItemId(int position){
               return position; 
           }    
           public View getView(int position, View convertView, ViewGroup parent){
               // Each call builds a new ImageView and leaves convertView unused, so every item
               // re-runs the query and decodes its blob.
               ImageView imgView = new ImageView(cont); 
        	    String query2 = "SELECT * from "+table+"_plaatje WHERE "+table+"_id = "+aanbiedingId;

				Cursor result2 = dh.select(query2);     
				// The position guard relies on aantalFotos from the latest getCount; a position
				// beyond it gets an ImageView with no bitmap.
				if(result2.getCount() > 0 && position<=aantalFotos-1){
					aantal = result2.getCount();
			    	result2.moveToPosition(position); 
			    	Log.d("Blob",":"+result2.getBlob(result2.getColumnIndex("link")));
					byte[] bb = result2.getBlob(result2.getColumnIndex("link")); 
					imgView.setImageBitmap(BitmapFactory.decodeByteArray(bb, 0, bb.length));
				}
				result2.close();
				dh.close();
				
               // Thumbnails are fixed at 80 by 70 pixels and stretched with FIT_XY, so the image's
               // aspect ratio is not kept.
               imgView.setLayoutParams(new Gallery.LayoutParams(80, 70));
               imgView.setScaleType(ImageView.ScaleType.FIT_XY);
               // GalItemBg holds its default 0 here, and a resource id of 0 removes the
               // background.
               imgView.setBackgroundResource(GalItemBg);
               counter2 = counter2+1;
               return imgView;
           }
           	
       }
}
