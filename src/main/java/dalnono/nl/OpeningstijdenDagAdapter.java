/*
 * Supplies the rows of the opening-hours list: each view shows an entry's name, carries the entry
 * id as its tag for the activity's click handler, and gets a background colour that alternates by
 * position.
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

class OpeningstijdenDagAdapter extends ArrayAdapter<Openingstijd> {

    private ArrayList<Openingstijd> items;
    private Bitmap aanbieding;
    private Context c = null;
    private int i = 0;
    private int[] colors = new int[] {Color.parseColor("#c7e5f5") ,Color.parseColor("#7fcfeb")};

    public OpeningstijdenDagAdapter(Context context, int textViewResourceId, ArrayList<Openingstijd> items) {
            super(context, textViewResourceId, items);
            this.c = context;
            this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row view is reused as is; only a missing one is inflated from
            // openingstijdenrow.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.openingstijdenrow, null);
            }

            
            Openingstijd o = items.get(position);

          // OpeningstijdenDagActivity reads this tag on click and passes it on as the entry id.
          v.setTag(o.getId());  
            
            if (o != null) {
                    TextView naam = (TextView) v.findViewById(R.id.naam);
                    LinearLayout ll = (LinearLayout) v.findViewById(R.id.rij);
                    
                    // alternate row background colours
                    int colorPos = position % colors.length;
                    // Position 3 gives 3 % 2 = 1, the second colour; even positions take the
                    // first.
                    ll.setBackgroundColor(colors[colorPos]);

                    naam.setText(o.getNaam());
            }
            return v;
    }
}
