/*
 * Shows one scheduled activity from the activiteit_dag table, chosen by the "activiteitId" extra,
 * and lets the user set a reminder half an hour before it starts. onCreate sends an analytics hit
 * and builds the title bar. It then finds the text views and only afterwards fills them through
 * setActiviteit. The reminder button reads the row again, computes the alarm time, schedules it
 * through Utilities and records it in the Alarms table. The back key reopens
 * ActiviteitenDagActivity with the programme extras that came in.
 */
package dalnono.nl;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import samosa.nl.R;

public class ActiviteitActivity extends Activity {

	 private DataHelper dh;
	/**
	 * programmaId and programmaNaam are kept only so they can be passed back when the back key is
	 * pressed.
	 */
	private String activiteitId, programmaNaam, programmaId;
	private String parkId;
	/**
	 * Same value as the "activiteitId" extra. The reminder uses it as the row id, the alarm id and
	 * the Alarms id.
	 */
	private String id;
	private Context context;

	private TextView myTitleText = null;

	private Intent myIntent = null;

	private TextView naam, datum, locatie, omschrijving;
	
	private Tracker tracker;
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<ActiviteitActivity.TrackerName, Tracker>();
	
	/**
	 * Returns the cached tracker for the key, or creates and stores it on first use. Only
	 * APP_TRACKER is requested here.
	 */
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
		tracker.setScreenName("Activiteit");

		tracker.send(new HitBuilders.AppViewBuilder().build());

		
		// Must come before setContentView, because Android rejects feature requests made after the
		// content is set.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	 
		setContentView(R.layout.activiteit);
		context = getBaseContext();
		dh = new DataHelper(this);
		
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.window_title);
		}
 
		ImageView backbutton = (ImageView) findViewById(R.id.back);
		backbutton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();

			}
		});

		// These views must be found before setActiviteit runs below, because it writes straight
		// into them.
		naam = (TextView) findViewById(R.id.naam);
		datum = (TextView) findViewById(R.id.datum);
		locatie = (TextView) findViewById(R.id.locatie);
		omschrijving = (TextView) findViewById(R.id.omschrijving);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Log.d("ParkID:", "ID: " + extras.getString("parkId"));
			Log.d("activiteitID:",
					"activiteitID: " + extras.getString("activiteitId"));

			parkId = extras.getString("parkId");
			id = extras.getString("activiteitId");

			setActiviteit(extras.getString("activiteitId"));
			programmaId = extras.getString("programmaId");
			programmaNaam = extras.getString("programmaNaam");
		}
		// The home icon gets a handler that passes the back key code to Utilities.goBack. It is
		// hidden a few lines later, so the title text shows in its place.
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
				// The back key code is passed together with a null event.
				u.goBack(parkId, ActiviteitActivity.this, KeyEvent.KEYCODE_BACK, null, null);

			}

		});

		RelativeLayout btnReminder = (RelativeLayout) findViewById(R.id.reminderknop2); 
		btnReminder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Utilities u = new Utilities();
				// Proceeds only for a whole number such as "12". Null or "12a" return at once.
				if (!isGeheelGetal(id)) {
					return;
				}
				String query = "SELECT * from activiteit_dag WHERE id = " + id;
				// Opens a fresh DataHelper because the dh field was already closed by
				// setActiviteit.
				DataHelper dh = new DataHelper(context);
				Cursor result = dh.select(query);
				if (result.getCount() > 0) {
					int uur = 0;
					int minuten = 0;
					int dag = 0;
					int jaar = 0;
					int maand = 0;
					for (int i = 0; i < result.getCount(); i++) {

						// Alarm goes off half an hour before the start time
						minuten = Integer
								.parseInt(result.getString(
										result.getColumnIndex("tijd"))
										.substring(3, 5)) - 30;
						// tijd is read as HH:mm, with hours at characters 0-1 and minutes at 3-4.
						// datum is read as yyyy-MM-dd, with year at 0-3, month at 5-6 and day at
						// 8-9.
						uur = Integer.parseInt(result.getString(result
								.getColumnIndex("tijd")).substring(0, 2));
						jaar = Integer.parseInt(result.getString(result
								.getColumnIndex("datum")).substring(0, 4));
						maand = Integer.parseInt(result.getString(result
								.getColumnIndex("datum")).substring(5, 7));
						dag = Integer.parseInt(result.getString(result
								.getColumnIndex("datum")).substring(8, 10));

						Log.d("Minuten: ", ""
								+ result.getString(
										result.getColumnIndex("tijd"))
										.substring(3, 5));
						Log.d("Uren: ", ""
								+ result.getString(
										result.getColumnIndex("tijd"))
										.substring(0, 2));

						// Borrows an hour when subtracting 30 minutes went negative. For example,
						// 09:10 gives -20 minutes, which becomes 08:40. 00:10 becomes 23:40 with
						// the day lowered by one, while month and year stay as read.
						if (minuten < 0) {
							minuten = 60 + minuten;
							if (uur == 0) {
								uur = 23;
								dag = dag - 1;
							} else {
								uur = uur - 1;
							}
						}
						Log.d("Alarm settings: ", "Uur: " + uur + " Minuten: "
								+ minuten + " Dag: " + dag + " Maand: "
								+ maand + " " + jaar);
						// The activity id doubles as the alarm id.
						u.setAlarm(
								uur,
								minuten,
								dag,
								maand,
								jaar,
								result.getString(result
										.getColumnIndex("title")),
								Integer.parseInt(id), context, "alarm", parkId); 

						// Records the adjusted reminder time, not the start time, under the
						// activity id.
						ContentValues initialValues = new ContentValues();
						initialValues.put("id", Integer.parseInt(id));
						initialValues.put("naam", result.getString(result
								.getColumnIndex("title")));
						initialValues.put("uur", uur);
						initialValues.put("minuten", minuten);
						initialValues.put("dag", dag);
						initialValues.put("maand", maand);
						initialValues.put("jaar", jaar);

						dh.insertQuery("Alarms", initialValues);

						u.showToast(
								"Alarm ingesteld voor "
										+ result.getString(result
												.getColumnIndex("title"))
										+ " een half uur van te voren gaat deze af.",
								context);

					}
				}
				// Cursor and helper are closed whether or not a row matched.
				result.close();
				dh.close();
			}
		});
	}

	/**
	 * True only for an optional minus sign followed by digits. Both query builders check this
	 * before putting an id into their SQL text.
	 */
	private static boolean isGeheelGetal(String waarde) {
		return waarde != null && waarde.matches("-?\\d+");
	}

	/**
	 * Fills the name, description, date and time views from the matching row, with name and
	 * description parsed as HTML. A non-numeric id leaves the views untouched.
	 */
	private void setActiviteit(String id) {
		if (!isGeheelGetal(id)) {
			return;
		}
		String query = "SELECT * from activiteit_dag WHERE id = " + id;
		Cursor result = dh.select(query);
		if (result.getCount() > 0) {

			omschrijving.setText(Html.fromHtml(result.getString(result
					.getColumnIndex("omschrijving"))));
			naam.setText(Html.fromHtml(result.getString(result
					.getColumnIndex("title"))));
			datum.setText("Datum: "
					+ result.getString(result.getColumnIndex("datum")));
			locatie.setText("Tijd: "
					+ result.getString(result.getColumnIndex("tijd")));

		}
		result.close();
		dh.close();

	}

	/**
	 * Back opens ActiviteitenDagActivity with the park, the "Activiteiten" table and the programme
	 * extras, then finishes this screen. Every key, including back, is still passed to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			Intent myIntent = new Intent(ActiviteitActivity.this, ActiviteitenDagActivity.class);
			myIntent.putExtra("parkId", parkId);
			myIntent.putExtra("table", "Activiteiten");
			myIntent.putExtra("programmaId", programmaId);
			myIntent.putExtra("naam", programmaNaam);
			startActivity(myIntent);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

}
