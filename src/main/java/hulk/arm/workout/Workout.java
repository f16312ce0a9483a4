/*
 * Reads the chosen workout row once, keeps its nonzero exercise slots as a list, may shuffle it,
 * and counts list length times circuits positions. A handler tick then lowers secondsLeft and
 * switches between exercise and rest. showStep redraws after every change, and finishWorkout
 * writes the history row when the last position ends.
 */
package hulk.arm.workout;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Runs the workout, circuit count and order chosen on Home: each exercise for the workout's exercise
 * duration, a rest between two exercises, and no rest after the last, so a run lasts the time Home's
 * circuit dialog shows. A finished run is recorded in the history.
 */
public class Workout extends ActionBarActivity {

	DBAdapter myDb;
	TextView tvStatus, tvExerciseName, tvTime;
	ImageView ivExercise;
	String[] exerciseNames;
	List<Integer> exercises = new ArrayList<Integer>();
	/**
	 * position counts the exercises begun, from 0 up to totalExercises; secondsLeft is what
	 * remains of the current exercise or rest.
	 */
	int workoutSelectedID, circuitSelected, exerciseDuration, restDuration, totalExercises, position, secondsLeft;
	boolean resting;
	/**
	 * Each tick is posted for startTime plus ticks seconds of uptime, so a late tick does not push
	 * the later ones back.
	 */
	long startTime, ticks;
	Handler handler = new Handler();

	// Ticks once a second from the start, so the run does not drift: an exercise is followed by a
	// rest, a rest by the next exercise.
	Runnable tick = new Runnable() {
		@Override
		public void run() {
			// With 30 s exercises and 60 s rests, the 30th tick ends exercise 0, moves position to
			// 1 and starts a 60 s rest before it.
			secondsLeft--;
			if (secondsLeft <= 0) {
				if (resting) {
					resting = false;
					secondsLeft = exerciseDuration;
				}
				else if (++position == totalExercises) {
					finishWorkout();
					return;
				}
				else if (restDuration > 0) {
					resting = true;
					secondsLeft = restDuration;
				}
				else {
					secondsLeft = exerciseDuration;
				}
			}
			showStep();
			handler.postAtTime(this, startTime + ++ticks * 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_layout);

		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvExerciseName = (TextView) findViewById(R.id.tvExerciseName);
		tvTime = (TextView) findViewById(R.id.tvTime);
		ivExercise = (ImageView) findViewById(R.id.ivExercise);
		exerciseNames = getResources().getStringArray(R.array.exercises);

		// Home's stored choices, under Home's own names.
		workoutSelectedID = getSharedPreferences(Home.workoutSelected, MODE_PRIVATE).getInt("workoutSelected", 1);
		circuitSelected = getSharedPreferences(Home.circuits, MODE_PRIVATE).getInt("circuits", 1);
		boolean random = getSharedPreferences(Home.random, MODE_PRIVATE).getBoolean("random", false);

		myDb = new DBAdapter(this);
		myDb.open();
		Cursor cursor = myDb.getRow(workoutSelectedID);
		// A stored id with no row falls back to the first workout, as Home does.
		if (!cursor.moveToFirst()) {
			cursor.close();
			workoutSelectedID = 1;
			cursor = myDb.getRow(workoutSelectedID);
		}
		// Zero slots are unused, so the list holds only the exercise numbers 1 to 14, in column
		// order.
		for (int slot = DBAdapter.COL_EXERCISE1; slot <= DBAdapter.COL_EXERCISE14; slot++) {
			if (cursor.getInt(slot) > 0) {
				exercises.add(cursor.getInt(slot));
			}
		}
		// Stored in milliseconds, so 30000 becomes 30 seconds.
		exerciseDuration = cursor.getInt(DBAdapter.COL_EXERCISE_DURATION) / 1000;
		restDuration = cursor.getInt(DBAdapter.COL_REST_DURATION) / 1000;
		cursor.close();
		if (random) {
			// Shuffled once, so every circuit repeats the same order.
			Collections.shuffle(exercises);
		}

		// 5 exercises and 3 circuits give 15 positions, and showStep takes position modulo 5.
		totalExercises = exercises.size() * circuitSelected;
		secondsLeft = exerciseDuration;
		showStep();
		startTime = SystemClock.uptimeMillis();
		// The first tick is due one second after startTime, when ticks has become 1.
		handler.postAtTime(tick, startTime + ++ticks * 1000);
	}

	// Shows the current exercise, or during a rest "Rest" and the exercise that comes next.
	private void showStep() {
		int exercise = exercises.get(position % exercises.size());
		tvStatus.setText(resting ? "Rest" : "");
		// Exercise numbers start at 1, so exercise 3 uses name 2 and drawable exercise3.
		tvExerciseName.setText(exerciseNames[exercise - 1]);
		ivExercise.setImageResource(getResources().getIdentifier("exercise" + exercise, "drawable", getPackageName()));
		tvTime.setText(String.valueOf(secondsLeft));
	}

	// Records the circuits done in the column of the workout's kind: ids 1 to 4, then custom.
	private void finishWorkout() {
		int[] kinds = new int[5];
		// Ids 1 to 4 map to columns 0 to 3, and every higher id, such as 7, lands in column 4, the
		// custom column.
		kinds[Math.min(workoutSelectedID, 5) - 1] = circuitSelected;
		// The same format that CalendarActivity cuts the time from, with Locale.US so the digits
		// stay ASCII.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		myDb.insertHistoryRow(date, kinds[0], kinds[1], kinds[2], kinds[3], kinds[4]);
		tvStatus.setText("Workout complete");
		tvExerciseName.setText("");
		tvTime.setText("");
	}

	@Override
	protected void onDestroy() {
		// Leaving before the end stops the timer, and nothing is recorded.
		handler.removeCallbacks(tick);
		myDb.close();
		super.onDestroy();
	}
}
