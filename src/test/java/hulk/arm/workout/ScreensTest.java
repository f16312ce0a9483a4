/*
 * Robolectric tests that reach each screen through Home and check what it shows, stores or
 * schedules. Each test seeds preferences or database rows through the Launch helpers, then opens
 * the screen through Home so the real start intent is used. It then drives the views or the main
 * looper's clock and reads back text, toasts, dialogs, alarms and database rows. Workout timing is
 * checked by idling exact numbers of seconds around step boundaries.
 */
package hulk.arm.workout;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static hulk.arm.workout.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new application, so the preferences and rows seeded in one test are not seen by
 * the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * All three are compared as shown text, so a blank status is the empty string and the time is
	 * a whole number of seconds.
	 */
	static void assertStep(Workout workout, String status, String exercise, String seconds) {
		assertEquals(status, text(workout, R.id.tvStatus));
		assertEquals(exercise, text(workout, R.id.tvExerciseName));
		assertEquals(seconds, text(workout, R.id.tvTime));
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void workoutRunsChosenCircuitsAndRecordsThem() {
		// Two circuits and no stored workout choice, so the first workout runs, and its steps are
		// the ones asserted below.
		prefs(Home.circuits).edit().putInt("circuits", 2).commit();
		Workout workout = fromHome(Workout.class, R.id.bWorkout).setup().get();
		assertStep(workout, "", "Tricep knee push-ups", "30");
		idle(30);
		assertStep(workout, "Rest", "Alternating dumbbell curls", "60");
		idle(60);
		assertStep(workout, "", "Alternating dumbbell curls", "30");
		// Beginner twice: 10 exercises of 30 s and 9 rests of 60 s, 14 minutes.
		idle(14 * 60 - 91);
		// After 30 + 60 + 749 = 839 of the 840 seconds, the last exercise still has one second
		// left, so nothing is recorded yet.
		assertEquals(0, db().getHistoryRows().getCount());
		idle(1);
		assertEquals("Workout complete", text(workout, R.id.tvStatus));
		Cursor history = db().getHistoryRows();
		assertEquals(1, history.getCount());
		// The date is stored as text in yyyy-MM-dd HH:mm:ss form.
		assertTrue(history.getString(DBAdapter.COL_DATE).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		// The beginner column holds the number of circuits run, here 2.
		assertEquals(2, history.getInt(DBAdapter.COL_BEGINNER));
		assertEquals(0, history.getInt(DBAdapter.COL_CUSTOM));
	}

	@Test
	public void workoutRecordsCustomKindAndFallsBackToBeginner() {
		// A custom workout of exercises 3 and 4, at 2000 ms each with no rest, so each step shows
		// 2 and no Rest step comes between them.
		db().insertRow(3, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Mine", 2000, 0, R.drawable.custom_icon);
		// Selection 5 picks the custom row inserted above, as the exercise names asserted next
		// confirm.
		prefs(Home.workoutSelected).edit().putInt("workoutSelected", 5).commit();
		Workout workout = fromHome(Workout.class, R.id.bWorkout).setup().get();
		assertStep(workout, "", "Chair dips", "2");
		idle(2);
		assertStep(workout, "", "Hammer curls", "2");
		// After 2 + 2 seconds the single circuit ends, and the history row counts it under custom
		// rather than beginner.
		idle(2);
		Cursor history = db().getHistoryRows();
		assertEquals(0, history.getInt(DBAdapter.COL_BEGINNER));
		assertEquals(1, history.getInt(DBAdapter.COL_CUSTOM));

		// A selection with no matching workout, 9, falls back to the first workout.
		prefs(Home.workoutSelected).edit().putInt("workoutSelected", 9).commit();
		assertStep(fromHome(Workout.class, R.id.bWorkout).setup().get(), "", "Tricep knee push-ups", "30");
	}

	@Test
	public void workoutLeftEarlyRecordsNothing() {
		ActivityController<Workout> workout = fromHome(Workout.class, R.id.bWorkout).setup();
		idle(60);
		// The screen is destroyed after 60 seconds, and twenty more minutes, longer than the
		// workout, still add no history row.
		workout.pause().stop().destroy();
		idle(20 * 60);
		assertEquals(0, db().getHistoryRows().getCount());
	}

	/**
	 * Fills the form and taps Save. Exercise numbers start at 1 and tick list position number - 1.
	 * clearChoices first drops ticks left by an earlier call on the same screen. The exercise
	 * duration is always 20.
	 */
	static void fillCustomWorkout(CustomWorkout screen, String name, String rest, int... exercises) {
		((EditText) screen.findViewById(R.id.etName)).setText(name);
		((EditText) screen.findViewById(R.id.etExerciseDuration)).setText("20");
		((EditText) screen.findViewById(R.id.etRestDuration)).setText(rest);
		ListView list = (ListView) screen.findViewById(R.id.exerciseList);
		list.clearChoices();
		for (int exercise : exercises) {
			list.setItemChecked(exercise - 1, true);
		}
		screen.findViewById(R.id.bSave).performClick();
	}

	@Test
	public void customWorkoutIsSavedAndOfferedOnHome() {
		CustomWorkout screen = fromHome(CustomWorkout.class, R.id.bCustom).setup().get();
		// Ticks exercises 3, 5 and 14, at positions 2, 4 and 13.
		fillCustomWorkout(screen, "Arms", "10", 3, 5, 14);
		assertTrue(screen.isFinishing());
		Cursor custom = db().getCustomRows();
		assertEquals(1, custom.getCount());
		assertEquals("Arms", custom.getString(DBAdapter.COL_NAME));
		// Ticked exercises fill the first slots in list order, and the unused slots hold 0.
		int[] slots = {3, 5, 14, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		for (int i = 0; i < 14; i++) {
			assertEquals(slots[i], custom.getInt(DBAdapter.COL_EXERCISE1 + i));
		}
		// Seconds typed are stored as milliseconds: 20 gives 20000 and 10 gives 10000.
		assertEquals(20000, custom.getInt(DBAdapter.COL_EXERCISE_DURATION));
		assertEquals(10000, custom.getInt(DBAdapter.COL_REST_DURATION));
		assertEquals(R.drawable.custom_icon, custom.getInt(DBAdapter.COL_IMAGE));

		Home home = home();
		// Tapping the workout area opens a dialog that lists five workouts, with the saved one
		// last at position 4.
		home.findViewById(R.id.workoutSelectionLayout).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.workoutList);
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(null, 4, list.getAdapter().getItemId(4));
		assertEquals("Arms", text(home, R.id.tvWorkout));
	}

	@Test
	public void customWorkoutRefusesIncompleteInput() {
		CustomWorkout screen = fromHome(CustomWorkout.class, R.id.bCustom).setup().get();
		// Each refusal shows a single toast, checked in turn: a blank name, no ticks, 13 ticks,
		// then an empty rest duration. The screen stays open and no row is saved.
		fillCustomWorkout(screen, " ", "10", 1);
		assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
		fillCustomWorkout(screen, "Arms", "10");
		assertEquals("Tick at least one exercise", ShadowToast.getTextOfLatestToast());
		fillCustomWorkout(screen, "Arms", "10", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13);
		assertEquals("Tick at most 12 exercises", ShadowToast.getTextOfLatestToast());
		fillCustomWorkout(screen, "Arms", "", 1);
		assertEquals("Enter both durations", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertEquals(0, db().getCustomRows().getCount());
	}

	@Test
	public void calendarListsTheChosenDaysWorkouts() {
		DBAdapter db = db();
		// The five counts are beginner, intermediate, advanced, extreme and custom circuits, so
		// these rows read Beginner x 2, Advanced x 1 and Custom x 3.
		db.insertHistoryRow("2026-12-14 08:00:00", 2, 0, 0, 0, 0);
		db.insertHistoryRow("2026-12-15 07:30:00", 0, 0, 1, 0, 0);
		db.insertHistoryRow("2026-12-15 18:05:00", 0, 0, 0, 0, 3);
		CalendarActivity calendar = fromHome(CalendarActivity.class, R.id.bCalendar).setup().get();
		Calendar shown = Calendar.getInstance();
		shown.setTimeInMillis(((CalendarView) calendar.findViewById(R.id.calendarView)).getDate());
		// The calendar opens on today; only the day of the year is compared.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), shown.get(Calendar.DAY_OF_YEAR));
		// Called directly as the day-change listener with a month from Calendar, where months
		// start at 0, and with a null view.
		calendar.onSelectedDayChange(null, 2026, Calendar.DECEMBER, 15);
		// A day's rows are listed newest first, one per line, as time, kind and circuit count; a
		// day with no rows shows No workouts.
		assertEquals("18:05 Custom x 3\n07:30 Advanced x 1", text(calendar, R.id.tvWorkouts));
		calendar.onSelectedDayChange(null, 2026, Calendar.DECEMBER, 14);
		assertEquals("08:00 Beginner x 2", text(calendar, R.id.tvWorkouts));
		calendar.onSelectedDayChange(null, 2026, Calendar.DECEMBER, 16);
		assertEquals("No workouts", text(calendar, R.id.tvWorkouts));
	}

	@Test
	public void achievementsSumCircuitsPerKind() {
		DBAdapter db = db();
		db.insertHistoryRow("2026-12-14 08:00:00", 2, 0, 0, 0, 0);
		db.insertHistoryRow("2026-12-15 07:30:00", 1, 0, 0, 0, 4);
		Achievements achievements = fromHome(Achievements.class, R.id.bAchievements).setup().get();
		// Totals per kind over all rows: beginner 2 + 1 = 3 and custom 0 + 4 = 4. Here 3 and 4
		// read achieved, and 0 reads not achieved yet.
		assertEquals("Beginner: 3 circuits, achieved\nIntermediate: 0 circuits, not achieved yet\n"
				+ "Advanced: 0 circuits, not achieved yet\nExtreme: 0 circuits, not achieved yet\nCustom: 4 circuits, achieved",
				text(achievements, R.id.tvAchievements));
	}

	@Test
	public void notificationsSwitchAndTimeSetTheDailyAlarm() {
		Notifications screen = fromHome(Notifications.class, R.id.bNotifications).setup().get();
		Switch reminder = (Switch) screen.findViewById(R.id.swReminder);
		TimePicker time = (TimePicker) screen.findViewById(R.id.timePicker);
		// On a first visit the reminder is on and the picker shows hour 17.
		assertTrue(reminder.isChecked());
		assertEquals(17, (int) time.getCurrentHour());
		// Changing the picker alone reschedules the alarm; no save button is tapped.
		time.setCurrentHour(7);
		time.setCurrentMinute(15);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));
		// The alarm repeats daily and sends its PendingIntent to AlarmReceiver.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Switching off removes the alarm. A newly opened screen reads back both the off state and
		// minute 15, so both are kept.
		reminder.setChecked(false);
		assertEquals(0, alarms().getScheduledAlarms().size());
		Notifications reopened = fromHome(Notifications.class, R.id.bNotifications).setup().get();
		assertFalse(((Switch) reopened.findViewById(R.id.swReminder)).isChecked());
		assertEquals(15, (int) ((TimePicker) reopened.findViewById(R.id.timePicker)).getCurrentMinute());
	}

	@Test
	public void optionsClearHistoryAndDeleteOnlyCustomWorkouts() {
		DBAdapter db = db();
		db.insertHistoryRow("2026-12-14 08:00:00", 2, 0, 0, 0, 0);
		db.insertRow(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Mine", 20000, 10000, R.drawable.custom_icon);
		prefs(Home.workoutSelected).edit().putInt("workoutSelected", 5).commit();
		Options options = fromHome(Options.class, R.id.bOptions).setup().get();
		options.findViewById(R.id.bClearHistory).performClick();
		assertEquals(0, db.getHistoryRows().getCount());
		assertEquals("Workout history cleared", ShadowToast.getTextOfLatestToast());
		options.findViewById(R.id.bDeleteCustom).performClick();
		// Only the custom row goes, leaving four. Selection 5 pointed at that row, so Home falls
		// back to Beginner.
		assertEquals(4, db.getAllRows().getCount());
		assertEquals("Custom workouts deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("Beginner", text(home(), R.id.tvWorkout));
	}

	@Test
	public void rapidFitnessBuyOpensStoreAndCloseFinishes() {
		RapidFitness promo = fromHome(RapidFitness.class, R.id.bRapidFitness).setup().get();
		promo.findViewById(R.id.bBuy).performClick();
		// Buy starts an intent whose data is the store link for the promoted app.
		assertEquals("market://details?id=wjdevelopers.rapidfitness.total", shadowOf(promo).getNextStartedActivity().getDataString());
		promo.findViewById(R.id.bClose).performClick();
		assertTrue(promo.isFinishing());
	}
}
