/*
 * Loads the stored switch state and time into the controls. On every change of either control, it
 * writes all three values back and then reschedules or cancels the daily alarm from them.
 */
package hulk.arm.workout;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Turns the daily reminder that Home sets on first launch on or off, and sets its time. Each change
 * is stored and sets the same repeating alarm as Home, or cancels it.
 */
public class Notifications extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener, TimePicker.OnTimeChangedListener {

	//SharedPreferences keys
	public static String notifications = "notifications";

	/**
	 * The notifications preference file, holding the keys on, hour and minute.
	 */
	SharedPreferences Reminder;
	Switch swReminder;
	TimePicker timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications_layout);

		// On at 17:30 unless changed here, as Home sets it on first launch.
		Reminder = getSharedPreferences(notifications, MODE_PRIVATE);
		swReminder = (Switch) findViewById(R.id.swReminder);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		swReminder.setChecked(Reminder.getBoolean("on", true));
		timePicker.setCurrentHour(Reminder.getInt("hour", 17));
		timePicker.setCurrentMinute(Reminder.getInt("minute", 30));
		// Listeners are attached only after the stored values are loaded, so filling the controls
		// neither stores nor reschedules anything.
		swReminder.setOnCheckedChangeListener(this);
		timePicker.setOnTimeChangedListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		setReminder();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		setReminder();
	}

	private void setReminder() {
		boolean on = swReminder.isChecked();
		int hour = timePicker.getCurrentHour();
		int minute = timePicker.getCurrentMinute();
		// commit writes the values before the alarm is changed; the keys and defaults must match
		// those read in onCreate.
		Reminder.edit().putBoolean("on", on).putInt("hour", hour).putInt("minute", minute).commit();

		// The same broadcast and request code as Home's alarm, so this one replaces or cancels it.
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		PendingIntent alarmSender = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);
		if (on) {
			// Today at the chosen hour and minute with seconds set to 0, such as 17:30:00, then
			// repeated every day.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmSender);
		}
		else {
			// Cancelling matches the pending intent by its intent, so it also removes the alarm
			// Home set.
			am.cancel(alarmSender);
		}
	}
}
