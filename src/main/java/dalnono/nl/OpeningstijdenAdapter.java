/*
 * Binds Openingstijd entries to list rows. Each row shows the entry's day text as HTML in a
 * WebView on a light blue page, inside a row layout whose background alternates between two colors
 * by position. A recycled row view is refilled rather than inflated again.
 */
package dalnono.nl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

import samosa.nl.R;

class OpeningstijdenAdapter extends ArrayAdapter<Openingstijd> {
	
	private ArrayList<Openingstijd> items;
	private Context c = null;
	private int i = 0;	
	private int[] colors = new int[] { Color.parseColor("#c7e5f5"), Color.parseColor("#7fcfeb") };
	private Bitmap aanbieding;
	
	public OpeningstijdenAdapter(Context context, int textViewResourceId, ArrayList<Openingstijd> m_aanbiedingen) {
		    super(context, textViewResourceId, m_aanbiedingen);
		    this.c = context;
		    this.items = m_aanbiedingen;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.openingstijdenrow2, null);
        }
        
        Openingstijd o = items.get(position);
        // The tag is the entry's id. For entries built by OpeningstijdenActivity it is null, since
        // that code never sets an id.
        v.setTag(o.getId());
        if (o != null) {
        		WebView dag		= (WebView) v.findViewById(R.id.dag);
        		LinearLayout ll = (LinearLayout) v.findViewById(R.id.rij); 
        		
        		// The body's inline background equals the first row color, so the page blends with
        		// rows at even positions.
        		String summary = "<body style='background-color: #c7e5f5;'>" + o.getDag() + "</body>";
        		// Loaded as "text/html", so markup in the dag text is rendered rather than shown
        		// as text. As data with no base URL, a '#' in it does not end the page.
        		dag.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
        		dag.reload();
        		
        		Log.d("Tijden: ", o.getDag() + "");
        		
				// Example: with two colors, position 3 gives index 3 % 2 = 1, the second color.
				int colorPos = position % colors.length;
            	ll.setBackgroundColor(colors[colorPos]);
        }
        return v;
		}
}
