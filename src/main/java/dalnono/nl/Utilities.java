/*
 * Groups helpers shared by the activities: a custom toast, two string routines that strip
 * characters (Splash uses them to turn coordinates into digit strings), navigation to ParkActivity
 * by park id, and scheduling of an alarm that starts the ActiviteitenAlarmManager service. Apart
 * from toPark storing its intent in myIntent, the methods keep no state between calls.
 */
package dalnono.nl;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import samosa.nl.R;

public class Utilities {
	private Intent myIntent = null;

	/**
	 * Toont message en icoontje op het scherm.
	 * 
	 * @param text
	 *            String text message.
	 */
	public void showToast(String text, Context context) {

		// The inflated layout must contain a TextView with id message and an ImageView with id
		// cover. The toast is shown for the long duration with the icon drawable beside the text.
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.customtoast, null);

		TextView tv = (TextView) layout.findViewById(R.id.message);
		tv.setText(text);

		ImageView image = (ImageView) layout.findViewById(R.id.cover);
		image.setImageResource(R.drawable.icon);

        Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/** Method om het teken op een bepaalde positie uit een String te halen
	 */
	public String removeCharAt(String s, int pos) {
		// pos must be between 0 and length - 1, otherwise substring throws; for example,
		// removeCharAt("52350", 4) returns "5235".
		StringBuffer buf = new StringBuffer(s.length() - 1);
		buf.append(s.substring(0, pos)).append(s.substring(pos + 1));
		return buf.toString();
	} // removeCharAt()

	/** Method om een karakter uit een String te halen
	 */
	public String removeChar(String str, char c) {

		// Builds a new string that keeps every character differing from c, so all occurrences are
		// removed: "5.82" with '.' gives "582". An empty input returns an empty string.
		String r = "";

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != c)
				r += str.charAt(i);
		}

		return r;
	}
	
	/** Method om met de terugknop naar het juiste park scherm te gaan
	 */
	public void goBack(String parkId, Context context, int keyCode, KeyEvent event, Boolean park) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Log.d("nietophetpark: ", "" + park);

			// Ids are tested with contains in the order 1 to 4, so an id holding several of these
			// digits goes to the first one matched. An id holding none of them starts nothing, yet
			// the context is still finished.
			if (parkId.contains("1")) {
				Intent myIntent = new Intent(context,
						ParkActivity.class);
				
				myIntent.putExtra("parkId", "1");
				myIntent.putExtra("nietophetpark", park);
				context.startActivity(myIntent);
			} else if (parkId.contains("2")) {
				Intent myIntent = new Intent(context,
						ParkActivity.class);
				myIntent.putExtra("parkId", "2");
				myIntent.putExtra("nietophetpark", park);
				context.startActivity(myIntent);
				
			} else if (parkId.contains("3")) {
				Intent myIntent = new Intent(context,
						ParkActivity.class);
				
				myIntent.putExtra("parkId", "3");
				myIntent.putExtra("nietophetpark", park);
				context.startActivity(myIntent);
			} else if (parkId.contains("4")){
				Intent myIntent = new Intent(context,
						ParkActivity.class);
				
				myIntent.putExtra("parkId", "4");

				myIntent.putExtra("nietophetpark", park);
				context.startActivity(myIntent);
			}

			// The context must be an Activity for the cast below. Keys other than back leave the
			// method without doing anything.
			System.gc();
			((Activity) context).finish();
		}

	}
	
	/** Method om automatisch naar het juiste park scherm te gaan
	 * @throws InterruptedException
	 */
	public void toPark(String string, Context context)
			throws InterruptedException {

		// Unlike goBack and the ViewParkenActivity buttons, this intent carries no nietophetpark
		// extra.
		myIntent = new Intent(context, ParkActivity.class);
		myIntent.putExtra("parkId", string);

		context.startActivity(myIntent);
	}
	
	/** Method om alarm af te laten gaan op een bepaald tijdstip
	 */
	public void setAlarm(int hour, int minute, int dag, int maand, int jaar, String naam, int i, Context context, String alarmService, String parkid){
		Log.d("Alarm tijd: ", hour + ":" + minute + " - " + dag + "-" + maand + "-" +jaar);

		
		// Only hour, minute, date, month and year are set, so seconds and milliseconds keep their
		// current values from getInstance.
		Calendar cal = Calendar.getInstance();
		
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.DATE, dag);
		cal.set(Calendar.MONTH, maand - 1);//month is zero based!
		cal.set(Calendar.YEAR, jaar);
		
		Intent intent = new Intent(context, ActiviteitenAlarmManager.class);
		intent.putExtra("activiteit", naam);
		intent.putExtra("id", i);
		intent.putExtra("parkid", parkid);
		intent.putExtra("started", "started");
		// Request code i keeps the pending intents of different ids apart. The extras (name, id,
		// park id and started marker) reach the service when the alarm fires.
		PendingIntent mAlarmSender = PendingIntent.getService(context, i, 
				 intent, 0);
		// alarmService is the service name supplied by the caller, and the result is cast to
		// AlarmManager. RTC_WAKEUP fires at the wall-clock time even if the device is asleep.
		AlarmManager am=(AlarmManager)context.getSystemService(alarmService);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), mAlarmSender);
		
	}
}
