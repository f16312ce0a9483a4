/*
 * Checks Home under Robolectric through the Launch helpers. The tests cover the stored choices it
 * shows, the first-launch workout dialog and default reminder, and the workout and circuit
 * pickers. They also cover the random toggle, the screens its buttons and menu open, back press on
 * different launches, and the notification the reminder alarm posts.
 */
package hulk.arm.workout;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static hulk.arm.workout.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The resource a drawable was created from, used to compare icons and backgrounds.
	 */
	static int resId(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * A list inside whichever dialog was shown last.
	 */
	static ListView dialogList(int id) {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void startShowsStoredChoices() {
		// Each choice has its own preference file, named by a field of Home.
		prefs(Home.workoutSelected).edit().putInt("workoutSelected", 4).commit();
		prefs(Home.circuits).edit().putInt("circuits", 3).commit();
		prefs(Home.random).edit().putBoolean("random", true).commit();
		Home home = home();
		assertEquals("Arm Workout", home.getSupportActionBar().getTitle());
		assertEquals("Extreme", text(home, R.id.tvWorkout));
		assertEquals(R.drawable.extreme_icon, resId(((ImageView) home.findViewById(R.id.ivWorkout)).getDrawable()));
		// Three stored circuits select circuit3_button as the background.
		assertEquals(R.drawable.circuit3_button, resId(home.findViewById(R.id.bCircuits).getBackground()));
		assertTrue(((ToggleButton) home.findViewById(R.id.bRandom)).isChecked());
	}

	@Test
	public void firstLaunchOnlyAsksForWorkoutAndSetsReminder() {
		Home home = home();
		assertEquals("Beginner", text(home, R.id.tvWorkout));
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialogList(R.id.workoutList);
		assertEquals(4, list.getAdapter().getCount());
		// Position 2 is the third seeded workout, stored as id 3, and picking it closes the
		// dialog.
		list.performItemClick(null, 2, list.getAdapter().getItemId(2));
		assertFalse(dialog.isShowing());
		assertEquals("Advanced", text(home, R.id.tvWorkout));
		assertEquals(3, prefs(Home.workoutSelected).getInt("workoutSelected", 1));

		// The first launch sets a daily repeating alarm at 17:30.
		ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

		int dialogs = ShadowDialog.getShownDialogs().size();
		// A second launch opens no new dialog.
		home();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void pickerListsSeededAndCustomWorkouts() {
		Home home = home();
		// The custom row is inserted after Home has started, yet the picker opened afterwards
		// lists it, so the list is read each time it opens.
		db().insertRow(1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Mine", 20000, 10000, R.drawable.custom_icon);
		home.findViewById(R.id.workoutSelectionLayout).performClick();
		ListView list = dialogList(R.id.workoutList);
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(null, 4, list.getAdapter().getItemId(4));
		assertEquals("Mine", text(home, R.id.tvWorkout));
		assertEquals(R.drawable.custom_icon, resId(((ImageView) home.findViewById(R.id.ivWorkout)).getDrawable()));
		// Position 4 is the custom row, with id 5.
		assertEquals(5, prefs(Home.workoutSelected).getInt("workoutSelected", 1));
	}

	@Test
	public void circuitPickerShowsTotalTimesAndStoresChoice() {
		Home home = home();
		home.findViewById(R.id.bCircuits).performClick();
		ListView list = dialogList(R.id.circuitList);
		assertEquals(5, list.getAdapter().getCount());
		// Beginner: 5 exercises of 30 s and a 60 s rest between each two, repeated per circuit.
		String[] times = {"00:06:30", "00:14:00", "00:21:30", "00:29:00", "00:36:30"};
		// One circuit is 5 × 30 + 4 × 60 = 390 s, or 06:30; each further circuit adds 5 × 30 + 5 ×
		// 60 = 450 s, because a rest also separates circuits, giving 14:00 for two.
		for (int i = 0; i < 5; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(times[i], ((TextView) row.findViewById(R.id.tvDuration)).getText().toString());
		}
		// Row 1 means two circuits.
		list.performItemClick(null, 1, 1);
		assertEquals(2, prefs(Home.circuits).getInt("circuits", 1));
		assertEquals(R.drawable.circuit2_button, resId(home.findViewById(R.id.bCircuits).getBackground()));
	}

	@Test
	public void randomToggleIsStored() {
		Home home = home();
		home.findViewById(R.id.bRandom).performClick();
		assertTrue(prefs(Home.random).getBoolean("random", false));
		home.findViewById(R.id.bRandom).performClick();
		assertFalse(prefs(Home.random).getBoolean("random", true));
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		fromHome(ExerciseList.class, R.id.bExercises);
		fromHome(CustomWorkout.class, R.id.bCustom);
		fromHome(Achievements.class, R.id.bAchievements);
		fromHome(CalendarActivity.class, R.id.bCalendar);
		fromHome(Workout.class, R.id.bWorkout);
		fromHome(Options.class, R.id.bOptions);
		fromHome(RapidFitness.class, R.id.bRapidFitness);
		fromHome(Notifications.class, R.id.bNotifications);
		// The overflow menu holds three items, in this order.
		ListView menu = overflow(home());
		assertEquals(3, menu.getCount());
		assertEquals("Options", ((MenuItem) menu.getItemAtPosition(0)).getTitle());
		assertEquals("Notifications", ((MenuItem) menu.getItemAtPosition(1)).getTitle());
		assertEquals("Companion app", ((MenuItem) menu.getItemAtPosition(2)).getTitle());
	}

	@Test
	public void backPressShowsInterstitialThenPromoOnSecondLaunch() {
		Home first = home();
		// The first launch's workout dialog is dismissed so that back press reaches Home, which
		// then finishes.
		ShadowDialog.getLatestDialog().dismiss();
		first.onBackPressed();
		assertTrue(first.isFinishing());

		Home second = home();
		// On the second launch, back press keeps Home open, hides the action bar and shows the
		// promo layout, whose Close button finishes Home.
		second.onBackPressed();
		assertFalse(second.isFinishing());
		assertFalse(second.getSupportActionBar().isShowing());
		second.findViewById(R.id.bClose).performClick();
		assertTrue(second.isFinishing());

		// A third launch goes unchecked, so the fourth shows the promo again.
		home();
		Home fourth = home();
		fourth.onBackPressed();
		browserOnly("http://play.google.com/store/apps/details?id=wjdevelopers.rapidfitness.total");
		// When only a browser can take the web store address, Buy opens that page and finishes
		// Home.
		fourth.findViewById(R.id.bBuy).performClick();
		assertTrue(fourth.isFinishing());
		assertEquals("http://play.google.com/store/apps/details?id=wjdevelopers.rapidfitness.total",
				shadowOf(fourth).getNextStartedActivity().getDataString());
	}

	@Test
	public void dailyReminderPostsNotificationThatOpensHome() throws Exception {
		home();
		// Firing the scheduled alarm's pending intent makes AlarmReceiver post the reminder, whose
		// tap intent names Home.
		shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
		idle(0);
		Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Home.class.getName(), opens.getComponent().getClassName());
	}
}
