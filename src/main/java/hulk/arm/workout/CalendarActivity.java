/*
 * Opens the database once for the activity's life and fills the list for today by calling the date
 * listener directly. The list is refilled each time a day is picked, and onDestroy closes the
 * database.
 */
package hulk.arm.workout;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.CalendarView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A calendar opened on today, and under it the workouts done on the chosen day, newest first.
 */
public class CalendarActivity extends ActionBarActivity implements CalendarView.OnDateChangeListener {

	DBAdapter myDb;
	TextView tvWorkouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_layout);

		tvWorkouts = (TextView) findViewById(R.id.tvWorkouts);
		CalendarView calendar = (CalendarView) findViewById(R.id.calendarView);
		calendar.setOnDateChangeListener(this);

		myDb = new DBAdapter(this);
		myDb.open();
		Calendar today = Calendar.getInstance();
		calendar.setDate(today.getTimeInMillis());
		// The listener never reads its view, so null is passed; Calendar months are 0-based, like
		// the listener's.
		onSelectedDayChange(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}

	// History dates are "yyyy-MM-dd HH:mm:ss", so the day is a prefix and the time follows it.
	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		StringBuilder workouts = new StringBuilder();
		// The month is 0-based, so January, month 0, becomes 01; the result is the day prefix that
		// history dates start with.
		Cursor cursor = myDb.getHistoryDailyRows(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			for (int kind = 0; kind < Achievements.KINDS.length; kind++) {
				int circuits = cursor.getInt(DBAdapter.COL_BEGINNER + kind);
				if (circuits > 0) {
					// Characters 11 to 16 of a history date are HH:mm, so a row at 18:05:00 with 2
					// Beginner circuits shows 18:05 Beginner x 2; a row with several kinds gives
					// one line for each.
					workouts.append(cursor.getString(DBAdapter.COL_DATE).substring(11, 16)).append(' ')
					.append(Achievements.KINDS[kind]).append(" x ").append(circuits).append('\n');
				}
			}
		}
		cursor.close();
		tvWorkouts.setText(workouts.length() == 0 ? "No workouts" : workouts.toString().trim());
	}

	@Override
	protected void onDestroy() {
		myDb.close();
		super.onDestroy();
	}
}
