/*
 * Binds ActiviteitDag entries to activiteitrow rows, showing the title parsed as HTML together
 * with the time. An entry whose id contains "no" is drawn as a header, with larger text, no time
 * and a darker blue background. Other entries alternate two light blues by position.
 */
package dalnono.nl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import samosa.nl.R;

class ActiviteitDagAdapter extends ArrayAdapter<ActiviteitDag> {

private ArrayList<ActiviteitDag> items;
	
	private Context c = null;
	private Bitmap aanbieding;
	private int i = 0;
	private int[] colors = new int[2];


	public ActiviteitDagAdapter(Context context, int textViewResourceId, ArrayList<ActiviteitDag> m_aanbiedingen) {
		super(context, textViewResourceId, m_aanbiedingen);
		this.c = context;
		this.items = m_aanbiedingen;
		
		colors[0] = Color.parseColor("#c7e5f5");
		colors[1] = Color.parseColor("#7fcfeb");
		 
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// Inflates a new row only when no recycled view is given.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.activiteitrow, null);
		}
 
		ActiviteitDag o = items.get(position);
		v.setTag(o.getId());
		if (o != null) {
			TextView naam = (TextView) v.findViewById(R.id.naam);
			TextView duur = (TextView) v.findViewById(R.id.duur);
			LinearLayout ll = (LinearLayout) v.findViewById(R.id.rij);
			
			// Ids containing "no" are header rows
			if(o.getId().contains("no")){
				
				naam.setTextSize(22);
				duur.setVisibility(View.GONE);
			
				
				int colorPos = position % colors.length; 
			    ll.setBackgroundColor(Color.parseColor("#0b9ed6"));
				
				
				
			}
			else{
				// A recycled view may come from a header row, so this branch resets text size and
				// time visibility as well as the colour.
				int colorPos = position % colors.length;
			    ll.setBackgroundColor(colors[colorPos]);
			    naam.setTextSize(18);
			    duur.setVisibility(View.VISIBLE);
			}
			
			naam.setText(Html.fromHtml(o.getTitle()));
			duur.setText(o.getTijd());


		}
		
		return v; 

	}
 
}
