/*
 * Sums each kind's circuit column over every history row into one total per kind. It then writes
 * one line per kind into the text view, marking a kind achieved once its total is above zero.
 */
package hulk.arm.workout;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

/**
 * The circuits done per workout kind, summed over the whole history; a kind with any is achieved.
 */
public class Achievements extends ActionBarActivity {

	// In the order of the history columns, from COL_BEGINNER to COL_CUSTOM.
	static final String[] KINDS = {"Beginner", "Intermediate", "Advanced", "Extreme", "Custom"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements_layout);

		int[] circuits = new int[KINDS.length];
		DBAdapter myDb = new DBAdapter(this).open();
		Cursor cursor = myDb.getHistoryRows();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			for (int kind = 0; kind < KINDS.length; kind++) {
				// Kind k reads column COL_BEGINNER + k, so the kind columns must be consecutive;
				// rows with 2 and 3 Beginner circuits give Beginner 5.
				circuits[kind] += cursor.getInt(DBAdapter.COL_BEGINNER + kind);
			}
		}
		cursor.close();
		myDb.close();

		StringBuilder achievements = new StringBuilder();
		for (int kind = 0; kind < KINDS.length; kind++) {
			achievements.append(KINDS[kind]).append(": ").append(circuits[kind])
			.append(circuits[kind] > 0 ? " circuits, achieved\n" : " circuits, not achieved yet\n");
		}
		((TextView) findViewById(R.id.tvAchievements)).setText(achievements.toString().trim());
	}
}
