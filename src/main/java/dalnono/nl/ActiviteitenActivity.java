/*
 * Lists the activity programmes of one park from the activiteit_programma table and opens
 * ActiviteitenDagActivity for a tapped programme. onCreate installs an adapter over an empty list,
 * starts a background thread running setActiviteiten and shows a progress dialog. setActiviteiten
 * builds the rows off the UI thread and then posts returnRes, which copies the rows into the
 * adapter and dismisses the dialog.
 */
package dalnono.nl;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import samosa.nl.R;

public class ActiviteitenActivity extends ListActivity {

	private ProgressDialog m_ProgressDialog = null;
	private ActiviteitAdapter m_adapter;
	private Runnable viewOrders;
	/**
	 * setActiviteiten replaces this with a new list, so after loading it is no longer the list the
	 * adapter was built with.
	 */
	private ArrayList<Activiteit> m_aanbiedingen = null;
	private String parkId;
	private Bundle extras = null;
	/**
	 * naam holds the last programme name read, either by setActiviteiten or by onListItemClick.
	 */
	private String naam, table;
	private String nopic = "0";
	/**
	 * Built once in onCreate and reused for every tap, so extras from an earlier tap stay on it
	 * until overwritten.
	 */
	Intent myIntent;
	/**
	 * Read from the "nietophetpark" extra and passed to Utilities.goBack.
	 */
	private Boolean nietophetpark;
	private Tracker tracker;
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<ActiviteitenActivity.TrackerName, Tracker>();

	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = null;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);

			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
		GoogleAnalytics.getInstance(this)
				.getLogger()
				.setLogLevel(Logger.LogLevel.VERBOSE);

		tracker = getTracker(TrackerName.APP_TRACKER);
		tracker.setScreenName("Activiteiten");

		tracker.send(new HitBuilders.AppViewBuilder().build());
 
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.activiteiten);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.window_title);
		}

		ImageView backbutton = (ImageView) findViewById(R.id.back);
		backbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();

			}
		});

		myIntent = new Intent(ActiviteitenActivity.this,
				ActiviteitenDagActivity.class);
		extras = getIntent().getExtras();
		if (extras != null) {
			nietophetpark = extras.getBoolean("nietophetpark");
			parkId = extras.getString("parkId");
			table = extras.getString("table");

			// Created only when extras exist; the thread started below runs it.
			viewOrders = new Runnable() {
				public void run() {
					setActiviteiten(extras.getString("parkId"));

				}
			};
		}
		ImageView icon = (ImageView) findViewById(R.id.home);
		icon.setImageResource(R.drawable.dalnono);

		TextView titletext = (TextView) findViewById(R.id.titletext);
		titletext.setVisibility(View.VISIBLE);
		icon.setVisibility(View.GONE);
		titletext.setText("Activiteiten");
		icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utilities u = new Utilities();
				u.goBack(parkId, ActiviteitenActivity.this, KeyEvent.KEYCODE_BACK, null, nietophetpark);
			}

		});

		m_aanbiedingen = new ArrayList<Activiteit>();
		// ActiviteitAdapter inflates its own row layout in getView, so this resource id only
		// reaches ArrayAdapter's constructor.
		this.m_adapter = new ActiviteitAdapter(this, R.layout.activiteitrow,
				m_aanbiedingen);
		setListAdapter(this.m_adapter);
		Thread thread = new Thread(null, viewOrders, "MagentoBackground");
		thread.start();
		m_ProgressDialog = ProgressDialog.show(ActiviteitenActivity.this,
				"Ogenblik geduld...", "Activiteiten laden.", true);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The row tag is the Activiteit id set by ActiviteitAdapter.
		myIntent.putExtra("programmaId", v.getTag().toString());
		DataHelper dh = new DataHelper(this);
		String query = "SELECT * from activiteit_programma WHERE id = "
				+ v.getTag().toString();
		Cursor result = dh.select(query);
		if (result.getCount() > 0) {
			// If several rows match, the last name wins. If none match, naam keeps its previous
			// value.
			for (int i = 0; i < result.getCount(); i++) {
				result.moveToPosition(i);
				naam = result.getString(result.getColumnIndex("naam"));
			}
		}
		result.close();
		dh.close();

		myIntent.putExtra("naam", naam);
		myIntent.putExtra("programmaNaam", naam);
		myIntent.putExtra("parkId", parkId);
		startActivity(myIntent);

	}

	/**
	 * Runs on the UI thread. Because setActiviteiten swapped m_aanbiedingen for a new list, the
	 * adapter still holds the original empty one, and rows reach it only through the add calls
	 * here.
	 */
	private Runnable returnRes = new Runnable() {

		@Override
		public void run() {
			if (m_aanbiedingen != null && m_aanbiedingen.size() > 0) {
				m_adapter.notifyDataSetChanged();
				for (int i = 0; i < m_aanbiedingen.size(); i++)
					m_adapter.add(m_aanbiedingen.get(i));
			}
			m_ProgressDialog.dismiss();
			m_adapter.notifyDataSetChanged();
		}
	};

	public void setActiviteiten(String parkId) {

		try {
			m_aanbiedingen = new ArrayList<Activiteit>();
			DataHelper dh = new DataHelper(this);
			String query = "SELECT * from activiteit_programma WHERE parkid = "
					+ parkId;

			// The query is built for any input but runs only when parkId is a whole number.
			// Otherwise the list stays empty and returnRes still dismisses the dialog.
			if (isGeheelGetal(parkId)) {
				Cursor result = dh.select(query);

				for (int i = 0; i < result.getCount(); i++) {
					result.moveToPosition(i);
					Activiteit o1 = new Activiteit();
					o1.setId(result.getString(result.getColumnIndex("id")));
					o1.setNaam(result.getString(result.getColumnIndex("naam")));
					this.naam = result.getString(result
							.getColumnIndex("naam"));

					o1.setDatum(result.getString(result
							.getColumnIndex("datum")));
					o1.setDuur(result.getString(result.getColumnIndex("duur")));

					m_aanbiedingen.add(o1);
				}
				result.close();
				dh.close();
			}
		} catch (Exception e) {
			// String.valueOf covers a null message. returnRes is posted after the catch, so it
			// runs on failure too.
			Log.e("BACKGROUND_PROC", String.valueOf(e.getMessage()));
		}
		runOnUiThread(returnRes);
	}

	private static boolean isGeheelGetal(String waarde) {
		return waarde != null && waarde.matches("-?\\d+");
	}

	/**
	 * Back finishes this activity; every key is handed to goBack together with nietophetpark.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Utilities u = new Utilities();
		if (keyCode == KeyEvent.KEYCODE_BACK)
			this.finish();
		u.goBack(parkId, this, keyCode, event, nietophetpark);
		return super.onKeyDown(keyCode, event);
	}

}
