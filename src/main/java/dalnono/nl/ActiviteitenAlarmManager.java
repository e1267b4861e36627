package dalnono.nl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import samosa.nl.R;

/**
 * Service that shows a reminder when started with alarm extras, and otherwise re-registers every
 * row of the Alarms table through Utilities.setAlarm.
 */
public class ActiviteitenAlarmManager extends Service {
	private NotificationManager mNM;
	private int NOTIFICATION = R.string.app_name;
	private int i = 0;

    /**
     * Binder that gives clients direct access to this service.
     */
    public class LocalBinder extends Binder {
        ActiviteitenAlarmManager getService() {
            return ActiviteitenAlarmManager.this;
        }
    }
    private String activiteit;
    private String parkid;

    @Override
    public void onCreate() {
        mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
        	// If the system restarts this sticky service with a null intent, this call throws and
        	// the catch below ends the command without rescheduling.
        	Bundle extras = intent.getExtras();
        	if(extras != null) {

        		activiteit = extras.getString("activiteit");
    			parkid = extras.getString("parkid");
        		// getInt returns 0 when "id" is absent, so the reminder would then use
        		// notification id 0 and delete the Alarms row with id 0.
        		int id = extras.getInt("id");
                Log.d("Activiteit: " , "" +activiteit);
        		showNotification(activiteit, id, parkid);
        	} else {
        		// No alarm given: reschedule all stored alarms
        		Utilities u = new Utilities();
        		DataHelper dh = new DataHelper(this);
        		String query = "SELECT * from Alarms";
        		Cursor result = dh.select(query);
        		if(result.getCount() > 0) {
        			for(int i = 0; i < result.getCount(); i++) {

        				result.moveToPosition(i);
            			
            			int uur = result.getInt(result.getColumnIndex("uur"));
        				int minuten = result.getInt(result.getColumnIndex("minuten"));
        				int dag = result.getInt(result.getColumnIndex("dag"));
        				int maand = result.getInt(result.getColumnIndex("maand"));
        				int jaar = result.getInt(result.getColumnIndex("jaar"));
        				String name = result.getString(result.getColumnIndex("naam"));
        				int id = result.getInt(result.getColumnIndex("id"));

        				// parkid is the field set by the last alarm this instance handled, and is
        				// null if it has handled none.
        				u.setAlarm(uur, minuten, dag, maand, jaar, name, id, this, "alarm", parkid);
        			}
        		}
        		result.close();
        		dh.close();
        	}

        } catch (NullPointerException e) {
        	Log.d("Dalnono", "nullpointer");
        }

        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        // Cancel the persistent notifications.
        mNM.cancel(NOTIFICATION);

        // Tell the user we stopped.
        Toast.makeText(this, "STOPPED!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new LocalBinder();


    /**
     * Show a reminder notification for an activity and remove its stored alarm.
     */
    private void showNotification(String activiteit, int id, String parkid) {
        // Use the same text for the ticker and the expanded notification
        CharSequence text = activiteit;

        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(R.drawable.icon, text,
                System.currentTimeMillis());
        Intent intent = new Intent(this, ActiviteitActivity.class);
        intent.putExtra("activiteitId",
        		 Integer.toString(id));
    	intent.putExtra("parkId", parkid);
        // The activity id is the request code, so each reminder keeps its own PendingIntent and
        // opens its own activity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(this, "Activiteit herinnering",
                       text, contentIntent);

        // Send the notification, using the activity id as notification id.
        mNM.notify(id, notification);
        // The shown alarm's row is removed, so a later reschedule run skips it.
        DataHelper dh = new DataHelper(this);
        dh.delete("Alarms", "id", Integer.toString(id));
        Log.d("I: ", "" +id);
    }
}
