/*
 * Keeps one open database adapter for the screen's life and runs one bulk delete per button,
 * confirming each with a toast.
 */
package hulk.arm.workout;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Clears the workout history, or deletes the custom workouts while the four seeded ones stay.
 */
public class Options extends ActionBarActivity implements View.OnClickListener {

	DBAdapter myDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_layout);

		findViewById(R.id.bClearHistory).setOnClickListener(this);
		findViewById(R.id.bDeleteCustom).setOnClickListener(this);
		myDb = new DBAdapter(this);
		myDb.open();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bClearHistory:
			myDb.deleteAllHistory();
			Toast.makeText(this, "Workout history cleared", Toast.LENGTH_SHORT).show();
			break;
		case R.id.bDeleteCustom:
			// A stored choice of a deleted custom id no longer has a row, and Workout then falls
			// back to the first workout.
			myDb.deleteAllCustom();
			Toast.makeText(this, "Custom workouts deleted", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Closed here rather than after each click, since both buttons share the adapter opened in
		// onCreate.
		myDb.close();
		super.onDestroy();
	}
}
