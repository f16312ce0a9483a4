/*
 * Shows a menu of fourteen exercise buttons, and tapping one opens ExerciseListLarge with that
 * exercise's number, 1 to 14, in the "currentExercise" extra. On the first visit a one-time notice
 * dialog is shown. A boolean in the default shared preferences records that it was shown, and the
 * instance-state bundle records whether it is still open when the screen is recreated. The banner
 * ad is paused, resumed and destroyed along with the activity. Analytics gets a screen hit in
 * onCreate and start and stop reports in onStart and onStop.
 */
package hulk.arm.workout;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ExerciseList extends ActionBarActivity implements OnClickListener{

	TextView tvExerciseName, tvExerciseDescription;
	Button bExercise1, bExercise2, bExercise3, bExercise4, bExercise5, 
	bExercise6, bExercise7, bExercise8, bExercise9, bExercise10, bExercise11, 
	bExercise12, bExercise13, bExercise14;
	/**
	 * Looked up in the dialog's own layout, so it is assigned only after dumbbellDialog() has
	 * built the dialog.
	 */
	Button bOkay;

	String[] exercises;
	ListView exerciseList;
	AdView adView;
	/**
	 * Null until the notice is first built, which is why onSaveInstanceState and onDestroy check
	 * it before use.
	 */
	Dialog dumbbellDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_list_layout);

		// Both helpers call findViewById, so they must run after setContentView; before it the
		// lookups return null and the listener and ad calls would throw.
		setupVariables();
		loadAd();

		// Any exception from obtaining or sending through the tracker is swallowed, so analytics
		// cannot stop the screen from opening.
		try{
			Tracker t = ((Analytics)getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Exercise List");
			t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e){}

		// Show the dumbbell dialog only on the first visit
		SharedPreferences dumbbellDialogOnce = PreferenceManager.getDefaultSharedPreferences(this);
		// The default of true makes a missing key count as the first visit. commit() writes
		// synchronously, so the dialog stays hidden on later visits even if the app closes right
		// after.
		// A notice still showing when the screen was destroyed, e.g. by a rotation, is shown again.
		if(dumbbellDialogOnce.getBoolean("dumbbellDialog", true)
				|| savedInstanceState != null && savedInstanceState.getBoolean("dumbbellDialog")){
			dumbbellDialog();
			dumbbellDialogOnce.edit().putBoolean("dumbbellDialog", false).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to reopen the notice after recreation; the null check covers a
		// visit where the notice was never built.
		outState.putBoolean("dumbbellDialog", dumbbellDialog != null && dumbbellDialog.isShowing());
	}

	private void setupVariables(){

		bExercise1 = (Button) findViewById(R.id.bExercise1);
		bExercise2 = (Button) findViewById(R.id.bExercise2);
		bExercise3 = (Button) findViewById(R.id.bExercise3);
		bExercise4 = (Button) findViewById(R.id.bExercise4);
		bExercise5 = (Button) findViewById(R.id.bExercise5);
		bExercise6 = (Button) findViewById(R.id.bExercise6);
		bExercise7 = (Button) findViewById(R.id.bExercise7);
		bExercise8 = (Button) findViewById(R.id.bExercise8);
		bExercise9 = (Button) findViewById(R.id.bExercise9);
		bExercise10 = (Button) findViewById(R.id.bExercise10);
		bExercise11 = (Button) findViewById(R.id.bExercise11);
		bExercise12 = (Button) findViewById(R.id.bExercise12);
		bExercise13 = (Button) findViewById(R.id.bExercise13);
		bExercise14 = (Button) findViewById(R.id.bExercise14);

		// All fourteen buttons share this activity as their listener, and onClick tells them apart
		// by view id.
		bExercise1.setOnClickListener(this);
		bExercise2.setOnClickListener(this);
		bExercise3.setOnClickListener(this);
		bExercise4.setOnClickListener(this);
		bExercise5.setOnClickListener(this);
		bExercise6.setOnClickListener(this);
		bExercise7.setOnClickListener(this);
		bExercise8.setOnClickListener(this);
		bExercise9.setOnClickListener(this);
		bExercise10.setOnClickListener(this);
		bExercise11.setOnClickListener(this);
		bExercise12.setOnClickListener(this);
		bExercise13.setOnClickListener(this);
		bExercise14.setOnClickListener(this);
	}

	private void loadAd(){
		adView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build();

		adView.loadAd(adRequest);
	}

	/**
	 * The number is sent as "currentExercise", which the detail screen reads as both its starting
	 * position and its exercise, so only 1 to 14 select content there.
	 */
	private void openLarge(int currentExercise){
		Intent listLarge = new Intent(getApplicationContext(), ExerciseListLarge.class);
		listLarge.putExtra("currentExercise", currentExercise);
		startActivity(listLarge);
	}

	private void dumbbellDialog(){
		dumbbellDialog = new Dialog(this);
		dumbbellDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dumbbellDialog.setContentView(R.layout.dumbbell_dialog);
		dumbbellDialog.show();
		
		// The dialog width is 90% of the screen width in pixels, truncated; e.g. a 1080 px wide
		// screen gives 972 px. The height wraps the content.
		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int width = (int)(displaymetrics.widthPixels * 0.90);
		
		dumbbellDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

		bOkay = (Button) dumbbellDialog.findViewById(R.id.bOkay);

		// Dismissing here leaves the dialog object in place, so isShowing() later returns false
		// and the open state is not saved.
		bOkay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dumbbellDialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Maps each button id to its exercise number, e.g. bExercise7 opens exercise 7. An id not
		// listed falls to default and does nothing.
		switch(v.getId()){
		case R.id.bExercise1:
			openLarge(1);
			break;
		case R.id.bExercise2:
			openLarge(2);
			break;
		case R.id.bExercise3:
			openLarge(3);
			break;
		case R.id.bExercise4:
			openLarge(4);
			break;
		case R.id.bExercise5:
			openLarge(5);
			break;
		case R.id.bExercise6:
			openLarge(6);
			break;
		case R.id.bExercise7:
			openLarge(7);
			break;
		case R.id.bExercise8:
			openLarge(8);
			break;
		case R.id.bExercise9:
			openLarge(9);
			break;
		case R.id.bExercise10:
			openLarge(10);
			break;
		case R.id.bExercise11:
			openLarge(11);
			break;
		case R.id.bExercise12:
			openLarge(12);
			break;
		case R.id.bExercise13:
			openLarge(13);
			break;
		case R.id.bExercise14:
			openLarge(14);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		// The null guard keeps these lifecycle calls from throwing if the ad view was never
		// assigned.
		if (adView != null) { adView.resume(); }
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (adView != null) { adView.pause(); }
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view before the activity itself is torn down.
		if (adView != null) { adView.destroy(); }
		// Closes the notice's window with the screen, so it does not leak.
		if (dumbbellDialog != null) { dumbbellDialog.dismiss(); }
		super.onDestroy();
	}

}
