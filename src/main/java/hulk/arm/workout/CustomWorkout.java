/*
 * Checks the form in order and shows a toast for the first problem found. Only a valid form is
 * written as a new workout row, and only then does the screen close; otherwise it stays open for
 * correction.
 */
package hulk.arm.workout;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Makes a custom workout from a name, the two durations in seconds and the ticked exercises. It is
 * stored as a row above id 4, which Home's workout picker lists.
 */
public class CustomWorkout extends ActionBarActivity implements View.OnClickListener {

	EditText etName, etExerciseDuration, etRestDuration;
	ListView exerciseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_workout_layout);

		etName = (EditText) findViewById(R.id.etName);
		etExerciseDuration = (EditText) findViewById(R.id.etExerciseDuration);
		etRestDuration = (EditText) findViewById(R.id.etRestDuration);
		exerciseList = (ListView) findViewById(R.id.exerciseList);
		// A multiple-choice list, so getCheckedItemPositions reports which exercise rows are
		// ticked.
		exerciseList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice,
				getResources().getStringArray(R.array.exercises)));
		findViewById(R.id.bSave).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the name is trimmed, so a name made only of spaces counts as empty.
		String name = etName.getText().toString().trim();
		String exerciseDuration = etExerciseDuration.getText().toString();
		String restDuration = etRestDuration.getText().toString();

		// The ticked exercise numbers, 1 to 14, in list order; unused slots stay 0.
		int[] slots = new int[14];
		int count = 0;
		SparseBooleanArray checked = exerciseList.getCheckedItemPositions();
		// Ticking rows 0 and 3 gives slots 1, 4, 0, ...; rows never ticked read false from the
		// sparse array.
		for (int i = 0; i < 14; i++) {
			if (checked.get(i)) {
				slots[count++] = i + 1;
			}
		}

		// Home counts slots 1 to 12 for its circuit times, so no more than 12 are saved.
		if (name.length() == 0) {
			Toast.makeText(this, "Enter a name", Toast.LENGTH_SHORT).show();
		}
		else if (count == 0) {
			Toast.makeText(this, "Tick at least one exercise", Toast.LENGTH_SHORT).show();
		}
		else if (count > 12) {
			Toast.makeText(this, "Tick at most 12 exercises", Toast.LENGTH_SHORT).show();
		}
		else if (exerciseDuration.length() == 0 || restDuration.length() == 0) {
			Toast.makeText(this, "Enter both durations", Toast.LENGTH_SHORT).show();
		}
		else {
			DBAdapter myDb = new DBAdapter(this).open();
			// The fourteen slots fill the fourteen exercise columns, and durations typed in
			// seconds are stored in milliseconds, so 45 becomes 45000, which Workout divides back
			// by 1000.
			myDb.insertRow(slots[0], slots[1], slots[2], slots[3], slots[4], slots[5], slots[6], slots[7], slots[8],
					slots[9], slots[10], slots[11], slots[12], slots[13], name, Integer.parseInt(exerciseDuration) * 1000,
					Integer.parseInt(restDuration) * 1000, R.drawable.custom_icon);
			myDb.close();
			finish();
		}
	}
}
