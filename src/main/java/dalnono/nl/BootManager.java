package dalnono.nl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Whatever broadcast arrives, the service is started without extras, which makes it take its
 * rescheduling branch.
 */
public class BootManager extends BroadcastReceiver {
	 
    @Override
    public void onReceive(Context context, Intent intent) {
        // Start the alarm service so stored alarms are scheduled again
        Intent serviceIntent = new Intent(context, ActiviteitenAlarmManager.class);
        context.startService(serviceIntent);
    }
}
