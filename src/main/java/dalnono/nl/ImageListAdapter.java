/*
 * Binds ImageList entries to list rows. Each row shows three text lines from its entry and the
 * entry's icon bitmap, which fades in. The row background alternates between two colors by list
 * position. A recycled row view is refilled when the list supplies one, and each row's tag is set
 * to its entry's id.
 */
package dalnono.nl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import samosa.nl.R;

class ImageListAdapter extends ArrayAdapter<ImageList> {
	
	private ArrayList<ImageList> items;
	private Context c 	= null;
	private int i 		= 0;	
	/**
	 * Two row backgrounds. getView picks one by position modulo the array length, so neighbouring
	 * rows alternate.
	 */
	private int[] colors = new int[] { Color.parseColor("#c7e5f5"), Color.parseColor("#7fcfeb") };
	private Bitmap aanbieding;
	
	public ImageListAdapter(Context context, int textViewResourceId, ArrayList<ImageList> items) {
		    super(context, textViewResourceId, items);
		    this.c = context;
		    this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        // A new row is inflated only when no recycled view is passed in. A recycled view keeps its
        // child views, which are refilled below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.row, null);
        }
        
        ImageList o = items.get(position);
        // The row's tag holds the entry id, so later code holding the view can read it back
        // through getTag.
        v.setTag(o.getId());
        Log.d("ID Adapter: ", o.getId());
        if (o != null) {
                TextView tt 	= (TextView) v.findViewById(R.id.toptext);
                TextView ab 	= (TextView) v.findViewById(R.id.thirdRow);
                TextView bb 	= (TextView) v.findViewById(R.id.secondRow);
                TextView bs 	= (TextView) v.findViewById(R.id.beschrijving);
                ImageView it 	= (ImageView) v.findViewById(R.id.iconAanbieding);
                // The animation is loaded and started on every getView call, so the icon fades in
                // again each time a row is bound, including when a scrolled row is reused.
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(c, R.anim.fadein);
            	it.startAnimation(myFadeInAnimation); //Set animation to your ImageView

                tt.setText(o.getFirstrow());
                ab.setText(o.getSecondrow());
                bb.setText(o.getThirdrow());
                
                it.setImageBitmap(o.getIcon());	
            	LinearLayout ll = (LinearLayout) v.findViewById(R.id.rij); 
                // Example: with two colors, position 0 gets the first, position 1 the second and
                // position 4 the first again (4 % 2 = 0).
                int colorPos = position % colors.length;
            	ll.setBackgroundColor(colors[colorPos]);
        }
        return v;
	}
}
