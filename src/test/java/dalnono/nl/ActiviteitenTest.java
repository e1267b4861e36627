/*
 * Robolectric tests of activity programmes and reminders. A programme list leads to a day list,
 * where each new date is a header row, and from there to an activity's details. The reminder
 * button schedules an alarm half an hour before the start and records it in Alarms. A firing alarm
 * is simulated by starting ActiviteitenAlarmManager with the intent saved in the scheduled
 * PendingIntent. A reboot is simulated by broadcasting BOOT_COMPLETED and starting the service
 * that the broadcast asked for.
 */
package dalnono.nl;

import static dalnono.nl.ParkData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import samosa.nl.R;

@RunWith(RobolectricTestRunner.class)
public class ActiviteitenTest {
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager: getNextScheduledAlarm on it both returns an alarm
     * and removes it.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Activities are opened by id with park 1, without a programme id.
     */
    private ActiviteitActivity activity(String id) {
        Intent intent = new Intent(app, ActiviteitActivity.class).putExtra("activiteitId", id).putExtra("parkId", "1");
        return Robolectric.buildActivity(ActiviteitActivity.class, intent).setup().get();
    }

    private ActiviteitenDagActivity dayList(String programmaId, String naam) throws InterruptedException {
        Intent intent = new Intent(app, ActiviteitenDagActivity.class).putExtra("programmaId", programmaId)
                .putExtra("naam", naam).putExtra("parkId", "1");
        ActiviteitenDagActivity days = Robolectric.buildActivity(ActiviteitenDagActivity.class, intent).setup().get();
        // The rows are awaited before the caller reads the day list's adapter.
        ParkData.waitForLists();
        return days;
    }

    /** Sets the activity's reminder with its button, and returns when the alarm goes off. */
    private static Calendar remind(ActiviteitActivity activity) {
        activity.findViewById(R.id.reminderknop2).performClick();
        Calendar at = Calendar.getInstance();
        // peekNextScheduledAlarm reads an alarm without removing it, so a later
        // getNextScheduledAlarm can still take it.
        at.setTimeInMillis(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().getTriggerAtMs());
        return at;
    }

    /**
     * month is 1-based here, while Calendar.MONTH is 0-based, hence month - 1; July is passed as 7
     * and compared with 6.
     */
    private static void assertTime(Calendar at, int year, int month, int day, int hour, int minute) {
        assertEquals(year, at.get(Calendar.YEAR));
        assertEquals(month - 1, at.get(Calendar.MONTH));
        assertEquals(day, at.get(Calendar.DATE));
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }

    /**
     * Counts every reminder row, so it shows whether a fired alarm's row was removed.
     */
    private int alarmRows() {
        return new DataHelper(app).select("SELECT * FROM Alarms").getCount();
    }

    @Test
    public void programmesOpenTheirActivitiesByDateAndThoseTheirDetails() throws Exception {
        data.fill();
        Intent intent = new Intent(app, ActiviteitenActivity.class).putExtra("parkId", "1")
                .putExtra("nietophetpark", true).putExtra("table", "Activiteiten");
        ActiviteitenActivity programmes = Robolectric.buildActivity(ActiviteitenActivity.class, intent).setup().get();
        ParkData.waitForLists();
        ListView list = programmes.getListView();
        // Park 1 has two programmes; row 1 is "Sport en spel".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sport en spel", text(list.getAdapter().getView(1, null, list), R.id.naam));

        ParkData.clickRow(programmes, 1);
        Intent day = shadowOf(programmes).getNextStartedActivity();
        // The programme id travels as the string "2", not as an int.
        assertEquals("2", day.getStringExtra("programmaId"));
        ActiviteitenDagActivity days = Robolectric.buildActivity(ActiviteitenDagActivity.class, day).setup().get();
        ParkData.waitForLists();
        assertEquals("Sport en spel", text(days, R.id.titletext));
        // The 5 rows include the date headers, not only the activities.
        assertEquals(5, days.getListView().getAdapter().getCount());

        // Row 0 is a date header, and clicking it starts nothing; row 3 is an activity and opens
        // its details.
        ParkData.clickRow(days, 0);
        assertNull(shadowOf(days).getNextStartedActivity());
        ParkData.clickRow(days, 3);
        Intent details = shadowOf(days).getNextStartedActivity();
        ActiviteitActivity activity = Robolectric.buildActivity(ActiviteitActivity.class, details).setup().get();
        assertEquals("Fietstocht", text(activity, R.id.naam));
        assertEquals("Datum: 2027-07-18", text(activity, R.id.datum));
        // The time is shown in the view with id locatie, prefixed "Tijd: ".
        assertEquals("Tijd: 09:30", text(activity, R.id.locatie));
        assertEquals("Een tocht van 25 km door de omgeving.", text(activity, R.id.omschrijving));
    }

    /**
     * The "nl" qualifier makes the headers use Dutch day and month names, formatted as weekday, "
     * - ", then day, month and year.
     */
    @Test
    @Config(qualifiers = "nl")
    public void dayListHasAHeaderBeforeEachNewDate() throws Exception {
        data.fill();
        ListView list = dayList("1", "Kinderprogramma").getListView();
        String[] rows = {"Zaterdag - 17 juli 2027", "Knutselen in de speelzaal", "Speurtocht",
                "Zondag - 18 juli 2027", "Nachtwandeling"};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(list.getAdapter().getView(i, null, list), R.id.naam));
        }
        // Row 4 starts at 00:10, just after midnight, which is the case where a reminder goes back
        // a day.
        assertEquals("00:10", ((ActiviteitDag) list.getAdapter().getItem(4)).getTijd());
    }

    @Test
    public void reminderIsSetHalfAnHourBeforeTheStart() throws Exception {
        data.fill();
        ActiviteitActivity activity = activity("1");

        // Activity 1's alarm is at 9:30, half an hour before a 10:00 start.
        assertTime(remind(activity), 2027, 7, 17, 9, 30);
        Cursor row = ParkData.row("SELECT * FROM Alarms WHERE id = ?", "1");
        assertEquals("Knutselen in de speelzaal", row.getString(row.getColumnIndex("naam")));
        // The stored uur and minuten are the alarm time 9:30, not the start time.
        assertEquals(9, row.getInt(row.getColumnIndex("uur")));
        assertEquals(30, row.getInt(row.getColumnIndex("minuten")));
        // The toast uses a custom layout, so its text is read from the message view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("Alarm ingesteld voor Knutselen in de speelzaal een half uur van te voren gaat deze af.",
                message.getText().toString());
    }

    @Test
    public void reminderBorrowsAnHourOrADay() throws Exception {
        data.fill();
        // 00:10 on 18 July minus 30 minutes gives 23:40 on 17 July, a day borrowed; 14:10 minus 30
        // minutes gives 13:40, an hour borrowed.
        assertTime(remind(activity("3")), 2027, 7, 17, 23, 40);
        assertTime(remind(activity("2")), 2027, 7, 17, 13, 40);
        Cursor row = ParkData.row("SELECT * FROM Alarms WHERE id = ?", "3");
        // The row stores day 17, the borrowed day, not 18.
        assertEquals(17, row.getInt(row.getColumnIndex("dag")));
    }

    @Test
    public void reminderShowsANotificationThatOpensTheActivity() throws Exception {
        data.fill();
        remind(activity("2"));
        // Taking the alarm here removes it, so the alarm taken after remind(activity("3")) is
        // activity 3's.
        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent started = shadowOf(alarm.operation).getSavedIntent();

        // Starting the service with the saved intent plays the part of the alarm going off; 1 is
        // the start id.
        Robolectric.buildService(ActiviteitenAlarmManager.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the activity id, 2.
        Notification notification = shadowOf(manager).getNotification(2);
        assertEquals("Speurtocht", notification.tickerText.toString());
        assertEquals("Speurtocht", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Firing the reminder deletes its Alarms row.
        assertEquals(0, alarmRows());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActiviteitActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("2", opens.getStringExtra("activiteitId"));

        remind(activity("3"));
        started = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        Robolectric.buildService(ActiviteitenAlarmManager.class, started).create().startCommand(0, 1);
        assertEquals("3", shadowOf(shadowOf(manager).getNotification(3).contentIntent).getSavedIntent()
                .getStringExtra("activiteitId"));
        // The first notification's intent still carries "2" after the second one was posted, so
        // each notification keeps its own target.
        assertEquals("2", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("activiteitId"));
    }

    @Test
    public void remindersAreScheduledAgainAfterReboot() throws Exception {
        data.fill();
        DataHelper dh = new DataHelper(app);
        // Two reminders are stored directly: id 4 at 14:15 and id 5 at 15:15 on 17 July 2027.
        for (int id = 4; id <= 5; id++) {
            ContentValues row = new ContentValues();
            row.put("id", id);
            row.put("naam", "Activiteit " + id);
            row.put("uur", 10 + id);
            row.put("minuten", 15);
            row.put("dag", 17);
            row.put("maand", 7);
            row.put("jaar", 2027);
            dh.insertQuery("Alarms", row);
        }

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the boot broadcast, whose receiver starts the service read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ActiviteitenAlarmManager.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ActiviteitenAlarmManager.class, service).create().startCommand(0, 1);

        assertEquals(2, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        // The earliest alarm is id 4's stored 14:15, so stored times are scheduled unchanged, with
        // no further half hour taken off.
        assertTime(at, 2027, 7, 17, 14, 15);
        // Rescheduling keeps both rows, unlike a fired alarm, which removes its row.
        assertEquals(2, alarmRows());
    }
}
