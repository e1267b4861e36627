/*
 * Binds Activiteit objects to rows of the activiteitenrow2 layout, writing name, date and duration
 * into three text views and alternating two light blue backgrounds by position. Each row's tag is
 * set to the Activiteit id, which ActiviteitenActivity reads when a row is tapped.
 */
package dalnono.nl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import samosa.nl.R;

class ActiviteitAdapter extends ArrayAdapter<Activiteit> {

	private ArrayList<Activiteit> items;
	private Context c = null;
	private Bitmap aanbieding;
	private int i = 0;
	/**
	 * Row backgrounds chosen by position % 2. For example, position 3 gives 1, so odd rows get the
	 * second colour.
	 */
	private int[] colors = new int[2];


	public ActiviteitAdapter(Context context, int textViewResourceId, ArrayList<Activiteit> items) {
		super(context, textViewResourceId, items);
		this.c = context;
		this.items = items;
		
		colors[0] = Color.parseColor("#c7e5f5");
		colors[1] = Color.parseColor("#7fcfeb");
		 
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
 

	

		// Reuses the recycled row when the list supplies one, and inflates the layout only
		// otherwise.
		View v = convertView; 
		
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.activiteitenrow2, null);
		}
 
		Activiteit o = items.get(position);
		v.setTag(o.getId());
		if (o != null) {
			TextView naam = (TextView) v.findViewById(R.id.naam);
			TextView datum = (TextView) v.findViewById(R.id.datum);
			TextView duur = (TextView) v.findViewById(R.id.locatie);
			LinearLayout ll = (LinearLayout) v.findViewById(R.id.rij);
			
			int colorPos = position % colors.length;
		    ll.setBackgroundColor(colors[colorPos]);
			
			
			
			naam.setText(o.getNaam());
			datum.setText(o.getDatum());
			duur.setText(o.getDuur());


		}
		
		return v; 

	}
 
}
