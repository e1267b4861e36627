/*
 * Builds each list row for a point of interest. It reuses a recycled row view when one is given
 * and tags the row with the item's id so the activity's click handler can read it. It alternates
 * background and arrow colours by position and fills in the name, distance and a type icon. Rows
 * come from the items list passed to the constructor, the same list ArrayAdapter.add appends to,
 * so items the activity adds show up here.
 */
package dalnono.nl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import samosa.nl.R;

class PointsOfInterestsAdapter extends ArrayAdapter<PointsOfInterests> {

    private ArrayList<PointsOfInterests> items;
    private Context c = null;
    private Bitmap aanbieding;
    private int i = 0;
    /**
     * Two alternating row colours. A row uses colors[position % 2], so even positions get the
     * first colour and odd positions the second.
     */
    private int[] colors = new int[] { Color.parseColor("#c7e5f5"), Color.parseColor("#7fcfeb") };


    public PointsOfInterestsAdapter(Context context, int textViewResourceId, ArrayList<PointsOfInterests> items) {
        super(context, textViewResourceId, items);
        this.c = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A view is inflated only when no recycled one is given. A recycled row keeps its old text
        // and icon until they are overwritten below.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.poirow, null);
        }
        PointsOfInterests o = items.get(position);
        v.setTag(o.getId());
            if (o != null) {
            		TextView naam = (TextView) v.findViewById(R.id.naam);
            		TextView afstand = (TextView) v.findViewById(R.id.afstand);
            		LinearLayout ll = (LinearLayout) v.findViewById(R.id.rij);
            		ImageView icon = (ImageView) v.findViewById(R.id.poiimage);
            		ImageView arrow = (ImageView) v.findViewById(R.id.arrow);
                    int colorPos = position % colors.length;
                    if(colorPos == 0){
                    	arrow.setImageResource(R.drawable.bluearrow);
                    }
                    else{
                    	arrow.setImageResource(R.drawable.lightbluearrow);
                    }
            			// Colour, name, distance and icon are set only when spotlight contains
            			// "0", which holds for every row the activity loads. A row that failed
            			// this test would keep the recycled view's old contents.
            			if(o.getSpotlight().contains("0")){
    	                    ll.setBackgroundColor(colors[colorPos]);
                            naam.setText(o.getNaam());
                            afstand.setText(o.getAfstand());
               		    
               		    // Type "1" is an exact match and the others are substring tests in order.
               		    // For example, "11" skips 2 through 10 and gets the overig icon.
               		    if(o.getType().equals("1")){
               		    	icon.setImageResource(R.drawable.restaurant);
               		    }
               		    else if (o.getType().contains("2")){
               		    	icon.setImageResource(R.drawable.museum);
               		    }
               		    else if (o.getType().contains("3")){
               		    	icon.setImageResource(R.drawable.picknick);
               		    }
               		    else if (o.getType().contains("4")){
               		    	icon.setImageResource(R.drawable.dierentuin);
               		    }
               		    else if (o.getType().contains("5")){
               		    	icon.setImageResource(R.drawable.manege);
               		    }
               		    else if (o.getType().contains("6")){
               		    	icon.setImageResource(R.drawable.pretpark);
               		    }
               		    else if (o.getType().contains("7")){
               		    	 icon.setImageResource(R.drawable.strand);
               		    }
               		    else if (o.getType().contains("8")){
               		    	 icon.setImageResource(R.drawable.theater);
               		    }
               		    else if (o.getType().contains("9")){
               		    	 icon.setImageResource(R.drawable.vvv);
               		    }
               		    else if (o.getType().contains("10")){
               		    	 icon.setImageResource(R.drawable.kids);
               		    }
               		    else if (o.getType().contains("11")){
               		    	 icon.setImageResource(R.drawable.overig);
               		    }

            			}
            }
            return v;
    }
}
