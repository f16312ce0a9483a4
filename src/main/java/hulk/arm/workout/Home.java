/*
 * Runs the home screen of an arm workout app. On create it reads the saved workout, circuit count,
 * random toggle and an ad counter from separate SharedPreferences files and opens the DBAdapter
 * database; on the very first run it also shows a workout picker and schedules a daily alarm.
 * Buttons start other activities or open two dialogs: one lists workouts from a database cursor
 * and saves the chosen row id, the other lists five circuit options whose durations come from the
 * selected row. onResume re-reads the saved workout to refresh its label and icon. Back press
 * decides between a full-screen promo layout, an interstitial ad or finishing, and both ad paths
 * end by finishing the activity.
 */
package hulk.arm.workout;

import android.support.v7.app.ActionBar;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * Handles clicks for its own buttons and the selection layout, and item clicks for the circuit
 * list only; the workout list uses its own anonymous listener in populateListFromDB.
 */
public class Home extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	//SharedPreferences keys
	public static String workoutSelected = "workoutSelected";
	/**
	 * For each of these keys, the same text is both the SharedPreferences file name and the single
	 * key read inside that file.
	 */
	public static String circuits = "circuits";
	public static String random = "random";
	public static String spinner = "spinner";
	public static String INTERSTITIAL_COUNT_PREFS = "interstitialCount";
	
	Button bExercises, bCustom, bAchievements, bCalendar, bWorkout, bCircuits;
	ToggleButton bRandom;
	DBAdapter myDb;
	/**
	 * The exercise fields hold the twelve exercise columns of the selected row, where a value
	 * above zero marks a filled slot. workoutDuration1 to workoutDuration5 are totals in seconds
	 * for one to five rounds, filled by getWorkoutDuration.
	 */
	int workoutDuration1, workoutDuration2, workoutDuration3, workoutDuration4, workoutDuration5, exercise1, 
	exercise2, exercise3, exercise4, exercise5, exercise6, exercise7, exercise8, exercise9, exercise10, 
	exercise11, exercise12, workoutMinutes, workoutSeconds, workoutHours, interstitialCount;
	ListView workoutList;
	Dialog workoutSelectionDialog, circuitDialog;
	/**
	 * One SharedPreferences handle per file, all opened in setupVariables and read later by click
	 * handlers and onResume.
	 */
	SharedPreferences WorkoutSelected, Random, Circuits, SpinnerPosition, InterstitialCount;
	int workoutSelectedID, circuitSelected, spinnerPosition, restDuration, exerciseDuration, numberOfExercises;
	Boolean randomCheck;
	String [] circuitTitles;
	ListView circuitList;
	CircuitAdapter circuitAdapter;
	TextView tvDuration, tvCircuit, tvWorkout;
	ImageView ivCircuit, ivWorkout;
	InterstitialAd mInterstitialAd;
	AdView adView;
	double screenHeight, screenWidth, buttonHeight, buttonWidth;
	RelativeLayout workoutSelectionLayout;
	TextToSpeech tts;
	AlarmManager am;
	PendingIntent mAlarmSender;
	Intent alarmIntent;
	/**
	 * Set by detectTotalWorkoutInstall before onCreate decides whether to load the interstitial.
	 */
	Boolean totalWorkoutInstalled = false;
	ActionBar bar;
	/**
	 * Becomes true once loadTotalWorkoutInterstitial has replaced the content view; onResume and
	 * onBackPressed both branch on it.
	 */
	Boolean interstitialShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		setContentView(R.layout.home_layout);

		// setupVariables must run first: it finds bWorkout for getViewDimensions, opens the
		// database and the WorkoutSelected prefs that checkIfDialogRun needs through
		// populateListFromDB, and updates the interstitialCount tested just below.
		setupVariables();
		getViewDimensions();
		checkIfDialogRun();
		detectTotalWorkoutInstall();
		// The interstitial is skipped only when the counter is 2 and the other app is absent,
		// because onBackPressed then shows the promo layout instead.
		if (interstitialCount != 2 || totalWorkoutInstalled){
			loadInterstitial();
		}

		// Any failure getting or using the tracker is swallowed, so analytics can't stop the
		// screen from opening.
		try{
			Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			// Set screen name.
			t.setScreenName("Home");
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
		}
		catch (Exception e){
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so the analytics session follows the activity's
		// visible lifetime.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private void setupVariables() {
		bar = getSupportActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		bar.setTitle("Arm Workout");

		// Reflection sets the private sHasPermanentMenuKey flag to false, so the action bar shows
		// its overflow button even on devices with a hardware menu key; if the field is missing
		// the exception is ignored.
		try{
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null){
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		}
		catch (Exception e){
		}

		//set intent 
		alarmIntent = new Intent(this, AlarmReceiver.class);

		//setup variables for alarm
		am = (AlarmManager)getSystemService(ALARM_SERVICE);
		// Request code 0 and no flags, so this always refers to the same broadcast PendingIntent
		// for AlarmReceiver.
		mAlarmSender = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

		//assign id's
		bExercises = (Button)findViewById(R.id.bExercises);
		bCustom = (Button)findViewById(R.id.bCustom);
		bAchievements = (Button)findViewById(R.id.bAchievements);
		bCalendar = (Button)findViewById(R.id.bCalendar);
		bWorkout = (Button)findViewById(R.id.bWorkout);
		bCircuits = (Button)findViewById(R.id.bCircuits);
		bRandom = (ToggleButton)findViewById(R.id.bRandom);

		bExercises.setOnClickListener(this);
		bCustom.setOnClickListener(this);
		bAchievements.setOnClickListener(this);
		bCalendar.setOnClickListener(this);
		bWorkout.setOnClickListener(this);
		bCircuits.setOnClickListener(this);
		bRandom.setOnClickListener(this);

		openDB();

		// Both dialogs exist from the start so the isShowing checks in onBackPressed have an
		// object even if the user never opens a dialog; the dialog methods later replace them.
		workoutSelectionDialog = new Dialog(this);
		circuitDialog = new Dialog(this);

		ivWorkout = (ImageView)findViewById(R.id.ivWorkout);
		workoutSelectionLayout = (RelativeLayout)findViewById(R.id.workoutSelectionLayout);
		workoutSelectionLayout.setOnClickListener(this);

		WorkoutSelected = getSharedPreferences(workoutSelected, MODE_PRIVATE);

		SpinnerPosition = getSharedPreferences(spinner, MODE_PRIVATE);
		spinnerPosition = SpinnerPosition.getInt("spinner", 1);

		Random =  getSharedPreferences(random, MODE_PRIVATE);
		randomCheck = Random.getBoolean("random", false);
		bRandom.setChecked(randomCheck);

		Circuits = getSharedPreferences(circuits, MODE_PRIVATE);
		// Defaults to circuit 1 when nothing is saved; a value outside 1 to 5 leaves the layout's
		// own background.
		circuitSelected = Circuits.getInt("circuits", 1);
		//set circuit button according to latest circuit selected
		if(circuitSelected == 1){
			bCircuits.setBackgroundResource(R.drawable.circuit1_button);
		}
		else if(circuitSelected == 2){
			bCircuits.setBackgroundResource(R.drawable.circuit2_button);
		}
		else if(circuitSelected == 3){
			bCircuits.setBackgroundResource(R.drawable.circuit3_button);
		}
		else if(circuitSelected == 4){
			bCircuits.setBackgroundResource(R.drawable.circuit4_button);
		}
		else if(circuitSelected == 5){
			bCircuits.setBackgroundResource(R.drawable.circuit5_button);
		}
		// The stored counter cycles 0→1, 1→2, then 2 resets to 0 and becomes 1, so successive
		// launches see 1, 2, 1, 2.
		InterstitialCount = getSharedPreferences(INTERSTITIAL_COUNT_PREFS, MODE_PRIVATE);
		interstitialCount = InterstitialCount.getInt("interstitialCount", 0);
		//reset the counter once it reaches 2
		if (interstitialCount >= 2){
			interstitialCount  = 0;
			InterstitialCount.edit().putInt("interstitialCount", 0).commit();
		}
		interstitialCount++;
		InterstitialCount.edit().putInt("interstitialCount", interstitialCount).commit();
		tvWorkout = (TextView)findViewById(R.id.tvWorkout);
	}

	/**
	 * Uses today's date with the time set to 17:30:00 and repeats every INTERVAL_DAY; milliseconds
	 * keep their current value.
	 */
	private void startAlarm() {
		// Set the alarm to start at 5:30 p.m.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 17);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);

		//Switch on the alarm for every 24 hours from the alarm time.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, mAlarmSender);

	}

	private void getViewDimensions() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;

		// The button has no measured size until layout, so a pre-draw listener reads it once and
		// then removes itself so it does not run on every frame.
		ViewTreeObserver vto = bWorkout.getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
			public boolean onPreDraw() { 

				bWorkout.getViewTreeObserver().removeOnPreDrawListener(this);
				buttonHeight =  bWorkout.getMeasuredHeight();
				buttonWidth = bWorkout.getMeasuredWidth();
				setViewDimensions();
				return true; 
			}
		});
	}

	private void setViewDimensions() {
		// When the button is taller than 41% of the screen height, both sides are scaled from the
		// screen height: for a 1920 px screen the height becomes 787 and the width 685.
		if (buttonHeight > (screenHeight * 0.41)){
			bWorkout.getLayoutParams().height = (int)Math.round(screenHeight * 0.41);
			bWorkout.getLayoutParams().width = (int)Math.round(screenHeight * 0.3566);

			bWorkout.requestLayout();
		}
	}

	/**
	 * Requires workoutList to have been set by workoutSelectionDialog or firstOpenDialog. The
	 * cursor's "name" and "image" columns fill tvName and ivWorkout in each row, and
	 * startManagingCursor ties the cursor to the activity's lifecycle.
	 */
	public void populateListFromDB(){
		Cursor cursor = myDb.getAllRows(); 
		startManagingCursor(cursor); 
		String[] fromFieldNames = new String[]{"name", "image"};
		int[] toViewIDs = new int[]{R.id.tvName, R.id.ivWorkout};
		SimpleCursorAdapter myCursorAdapter = new SimpleCursorAdapter(this,R.layout.workout_row,
				cursor, fromFieldNames, toViewIDs );
		workoutList.setAdapter(myCursorAdapter);
		workoutList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View viewClicked,int position, long idInDB) {
				// idInDB is the cursor's row id, stored as the selected workout.
				WorkoutSelected.edit().putInt("workoutSelected", (int)idInDB).commit();

				// Updating the label and icon here makes the home screen match the choice at once,
				// without waiting for onResume.
				Cursor cursor = myDb.getRow(idInDB);
				tvWorkout.setText(cursor.getString(DBAdapter.COL_NAME));
				ivWorkout.setImageResource(cursor.getInt(DBAdapter.COL_IMAGE));
				cursor.close();

				workoutSelectionDialog.dismiss();
			}
		});
	}

	//method to open DB adapter
	private void openDB() {
		myDb = new DBAdapter(this);
		myDb.open();
	}

	//method to close DB adapter
	private void closeDB() {
		myDb.close();
	}

	/**
	 * A new dialog is built on every open. getWorkoutDuration must run before the adapter is set,
	 * because CircuitAdapter.getView reads the workoutDuration fields when it draws each row.
	 */
	private void circuitDialog() {
		circuitDialog = new Dialog(this);
		circuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		circuitDialog.setContentView(R.layout.circuit_dialog);

		circuitDialog.show();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = (int)(displayMetrics.widthPixels * 0.90);
		circuitDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT); //put this line after show()

		getWorkoutDuration();

		circuitList = (ListView)circuitDialog.findViewById(R.id.circuitList);
		circuitTitles = getResources().getStringArray(R.array.circuitTitles);
		circuitAdapter = new CircuitAdapter(this, circuitTitles);
		circuitList.setAdapter(circuitAdapter);
		circuitList.setOnItemClickListener(this);
	}

	private void getWorkoutDuration() {
		// Falls back to row 1 when no workout has been saved yet.
		workoutSelectedID = WorkoutSelected.getInt("workoutSelected",1);
		Cursor cursor = myDb.getRow(workoutSelectedID);
		// The durations are stored in milliseconds and converted to whole seconds. If the row is
		// missing, these fields keep their previous values.
		if (cursor.moveToFirst()){
			//assign columns into variables 
			exercise1 = cursor.getInt(DBAdapter.COL_EXERCISE1);
			exercise2 = cursor.getInt(DBAdapter.COL_EXERCISE2);
			exercise3 = cursor.getInt(DBAdapter.COL_EXERCISE3);
			exercise4 = cursor.getInt(DBAdapter.COL_EXERCISE4);
			exercise5 = cursor.getInt(DBAdapter.COL_EXERCISE5);
			exercise6 = cursor.getInt(DBAdapter.COL_EXERCISE6);
			exercise7 = cursor.getInt(DBAdapter.COL_EXERCISE7);
			exercise8 = cursor.getInt(DBAdapter.COL_EXERCISE8);
			exercise9 = cursor.getInt(DBAdapter.COL_EXERCISE9);
			exercise10 = cursor.getInt(DBAdapter.COL_EXERCISE10);
			exercise11 = cursor.getInt(DBAdapter.COL_EXERCISE11);
			exercise12 = cursor.getInt(DBAdapter.COL_EXERCISE12);
			// Example: a stored 30000 becomes 30 seconds; integer division drops any remainder
			// below 1000.
			exerciseDuration = cursor.getInt(DBAdapter.COL_EXERCISE_DURATION) / 1000;
			restDuration = cursor.getInt(DBAdapter.COL_REST_DURATION) / 1000;
		}
		//close the cursor
		cursor.close();

		//Work out how many exercises are in the workout
		if (exercise12 > 0){
			numberOfExercises = 12;
		}
		else if (exercise11 > 0){
			numberOfExercises = 11;
		}
		else if (exercise10 > 0){
			numberOfExercises = 10;
		}
		else if (exercise9 > 0){
			numberOfExercises = 9;
		}
		else if (exercise8 > 0){
			numberOfExercises = 8;
		}
		else if (exercise7 > 0){
			numberOfExercises = 7;
		}
		else if (exercise6 > 0){
			numberOfExercises = 6;
		}
		else if (exercise5 > 0){
			numberOfExercises = 5;
		}
		else if (exercise4 > 0){
			numberOfExercises = 4;
		}
		else if (exercise3 > 0){
			numberOfExercises = 3;
		}
		else if (exercise2 > 0){
			numberOfExercises = 2;
		}
		else if (exercise1 > 0){
			numberOfExercises = 1;
		}

		//Work out all the circuit durations depending on how many times the workout repeats
		workoutDuration1 = numberOfExercises * exerciseDuration;
		workoutDuration1 = workoutDuration1 + (numberOfExercises * restDuration);
		workoutDuration1 = workoutDuration1 - restDuration; //subtract the last rest from the workout as it isn't needed

		//do 2 times
		workoutDuration2 = numberOfExercises * exerciseDuration;
		workoutDuration2 = workoutDuration2 + (numberOfExercises * restDuration);
		workoutDuration2 = workoutDuration2 * 2;
		workoutDuration2 = workoutDuration2 - restDuration; //subtract the last rest from the workout as it isn't needed

		//do 3 times
		workoutDuration3 = numberOfExercises * exerciseDuration;
		workoutDuration3 = workoutDuration3 + (numberOfExercises * restDuration);
		workoutDuration3 = workoutDuration3 * 3;
		workoutDuration3 = workoutDuration3 - restDuration; //subtract the last rest from the workout as it isn't needed

		//do 4 times
		workoutDuration4 = numberOfExercises * exerciseDuration;
		workoutDuration4 = workoutDuration4 + (numberOfExercises * restDuration);
		workoutDuration4 = workoutDuration4 * 4;
		workoutDuration4 = workoutDuration4 - restDuration; //subtract the last rest from the workout as it isn't needed

		//do 5 times
		workoutDuration5 = numberOfExercises * exerciseDuration;
		workoutDuration5 = workoutDuration5 + (numberOfExercises * restDuration);
		workoutDuration5 = workoutDuration5 * 5;
		workoutDuration5 = workoutDuration5 - restDuration;
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds, e.g. 3730 gives 1, 2, 10 and shows
	 * "01:02:10". It writes into whatever row tvDuration currently points to, so getView must
	 * assign tvDuration first.
	 */
	private void setCircuitDuration(int workoutDuration) {
		workoutHours = workoutDuration/3600;
		workoutMinutes = ((workoutDuration%3600)/60);
		workoutSeconds = workoutDuration%60;
		tvDuration.setText(String.format("%02d:%02d:%02d", workoutHours, workoutMinutes , workoutSeconds));
	}
	
	/**
	 * Sized to 90% of the screen width and 61% of its height; the list is filled after the
	 * dialog's view exists.
	 */
	private void workoutSelectionDialog() {
		workoutSelectionDialog = new Dialog(this);
		workoutSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		workoutSelectionDialog.setContentView(R.layout.workout_selection_dialog);

		workoutSelectionDialog.show();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = (int)(displayMetrics.widthPixels * 0.90);
		int height = (int)(displayMetrics.heightPixels * 0.61);
		workoutSelectionDialog.getWindow().setLayout(width, height); //put this line after show()

		workoutList = (ListView)workoutSelectionDialog.findViewById(R.id.workoutList);

		populateListFromDB();
	}
	
	/**
	 * Uses the first-run layout with no explicit size but stores it in workoutSelectionDialog, so
	 * the item click in populateListFromDB dismisses this dialog too.
	 */
	private void firstOpenDialog() {
		workoutSelectionDialog = new Dialog(this);
		workoutSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		workoutSelectionDialog.setContentView(R.layout.first_open_dialog);

		workoutSelectionDialog.show();

		workoutList = (ListView)workoutSelectionDialog.findViewById(R.id.workoutList);

		populateListFromDB();
	}
	
	private void checkIfDialogRun() {
		// Reads a "firstRun" flag from the default preferences, which defaults to true, so the
		// block below runs on the first launch only. This is the only place the daily alarm is
		// scheduled.
		SharedPreferences dialogOnce = PreferenceManager.getDefaultSharedPreferences(this);

		//execute this if it is the first run with only one boolean
		if(dialogOnce.getBoolean("firstRun", true)){

			firstOpenDialog();
			
			//set alarm for notification
			startAlarm();

			//set the boolean in sharedPrefs to false so it won't run again
			dialogOnce.edit().putBoolean("firstRun", false).commit();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_layout, menu);
		return true;
	}

	//opens up the sub menu (from top right three dots)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each known item starts its activity with CLEAR_TOP and NEW_TASK. Unknown items are
		// ignored, but true is still returned, so the event counts as handled.
		switch (item.getItemId()){
		case R.id.bOptions:
			Intent intent5 = new Intent(this, Options.class);
			intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent5);
			break;
		case R.id.bRapidFitness:
			Intent intent7 = new Intent(this, RapidFitness.class);
			intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent7);
			break;
		case R.id.bNotifications:
			Intent intent8 = new Intent(this, Notifications.class);
			intent8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent8);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Routes by view id; the navigation buttons all use the same flag pair as the options
		// menu.
		switch(v.getId()){
		case R.id.bExercises:
			Intent intent1 = new Intent(this, ExerciseList.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			break;
		case R.id.bCustom:
			Intent intent2 = new Intent(this, CustomWorkout.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);	
			break;
		case R.id.bAchievements:
			Intent intent3 = new Intent(this, Achievements.class);
			intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent3);	
			break;
		case R.id.bCalendar:
			Intent intent4 = new Intent(this, CalendarActivity.class);
			intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent4);	
			break;
		case R.id.bWorkout:
			Intent intent6 = new Intent(this, Workout.class);
			intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent6);	
			break;
		case R.id.workoutSelectionLayout:
			workoutSelectionDialog();
			break;
		case R.id.bRandom:
			// The ToggleButton flips its own checked state on click; this flips the saved flag to
			// match and commits it at once.
			if (randomCheck == true){
				randomCheck = false;
			}
			else if (randomCheck == false){
				randomCheck = true;
			}
			Random.edit().putBoolean("random", randomCheck).commit();
			break;
		case R.id.bCircuits:
			circuitDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		parent.getItemAtPosition(position);
		// List positions 0 to 4 map to circuits 1 to 5, which are saved and shown on the button.
		// Any other position saves nothing and leaves the dialog open.
		switch(position){
		case 0:
			Circuits.edit().putInt("circuits", 1).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit1_button);
			circuitDialog.dismiss();
			break;
		case 1:
			Circuits.edit().putInt("circuits", 2).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit2_button);
			circuitDialog.dismiss();
			break;
		case 2:
			Circuits.edit().putInt("circuits", 3).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit3_button);
			circuitDialog.dismiss();
			break;
		case 3:
			Circuits.edit().putInt("circuits", 4).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit4_button);
			circuitDialog.dismiss();
			break;
		case 4:
			Circuits.edit().putInt("circuits", 5).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit5_button);
			circuitDialog.dismiss();
			break;
		}
	}
	
	/**
	 * Builds each circuit row from the title array and the matching precomputed duration. A new
	 * row is inflated on every call, and the activity's tvCircuit, tvDuration and ivCircuit fields
	 * hold that row's views while it is filled.
	 */
	class CircuitAdapter extends ArrayAdapter<String>
	{
		Context context;
		String[] titleArray;

		CircuitAdapter(Context c, String[] circuitTitles){
			super(c, R.layout.circuit_row, R.id.tvMainHeading, circuitTitles);
			this.context = c;
			this.titleArray = circuitTitles;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			//for circuit 1
			if (position == 0){
				View row = inflater.inflate(R.layout.circuit_row, parent, false);
				tvCircuit = (TextView)row.findViewById(R.id.tvCircuit);
				tvCircuit.setText(titleArray[position]);
				tvDuration = (TextView)row.findViewById(R.id.tvDuration);
				setCircuitDuration(workoutDuration1);
				ivCircuit = (ImageView)row.findViewById(R.id.ivCircuit);
				ivCircuit.setImageResource(R.drawable.circuit1_small);
				return row;	
			}
			
			else if (position == 1){
				View row = inflater.inflate(R.layout.circuit_row, parent, false);
				tvCircuit = (TextView)row.findViewById(R.id.tvCircuit);
				tvCircuit.setText(titleArray[position]);
				tvDuration = (TextView)row.findViewById(R.id.tvDuration);
				setCircuitDuration(workoutDuration2);
				ivCircuit = (ImageView)row.findViewById(R.id.ivCircuit);
				ivCircuit.setImageResource(R.drawable.circuit2_small);
				return row;	
			}
			else if (position == 2){
				View row = inflater.inflate(R.layout.circuit_row, parent, false);
				tvCircuit = (TextView)row.findViewById(R.id.tvCircuit);
				tvCircuit.setText(titleArray[position]);
				tvDuration = (TextView)row.findViewById(R.id.tvDuration);
				setCircuitDuration(workoutDuration3);
				ivCircuit = (ImageView)row.findViewById(R.id.ivCircuit);
				ivCircuit.setImageResource(R.drawable.circuit3_small);
				return row;	
			}
			else if (position == 3){
				View row = inflater.inflate(R.layout.circuit_row, parent, false);
				tvCircuit = (TextView)row.findViewById(R.id.tvCircuit);
				tvCircuit.setText(titleArray[position]);
				tvDuration = (TextView)row.findViewById(R.id.tvDuration);
				setCircuitDuration(workoutDuration4);
				ivCircuit = (ImageView)row.findViewById(R.id.ivCircuit);
				ivCircuit.setImageResource(R.drawable.circuit4_small);
				return row;	
			}
			else{
				View row = inflater.inflate(R.layout.circuit_row, parent, false);
				tvCircuit = (TextView)row.findViewById(R.id.tvCircuit);
				tvCircuit.setText(titleArray[position]);
				tvDuration = (TextView)row.findViewById(R.id.tvDuration);
				setCircuitDuration(workoutDuration5);
				ivCircuit = (ImageView)row.findViewById(R.id.ivCircuit);
				ivCircuit.setImageResource(R.drawable.circuit5_small);
				return row;	
			}
		}
	}

	/**
	 * The listener finishes the activity when the ad is closed, so an ad shown on back press ends
	 * in leaving the screen.
	 */
	private void loadInterstitial(){
		mInterstitialAd = new InterstitialAd(this);
		// Insert the Ad Unit ID
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});
	}
	
	/**
	 * Looks up another app's package; NameNotFoundException means it is not installed.
	 */
	private void detectTotalWorkoutInstall() {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo("wjdevelopers.rapidfitness.total", PackageManager.GET_ACTIVITIES);
			totalWorkoutInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			totalWorkoutInstalled = false;
		}
	}

	/**
	 * Replaces the whole home layout with a promo layout that contains a banner AdView. Close just
	 * finishes; buy finishes, then opens the store listing through the market scheme and falls
	 * back to the web listing when no app can handle that scheme.
	 */
	private void loadTotalWorkoutInterstitial() {
		interstitialShowing = true;
		//remove actionbar and change layout
		bar.hide();
		setContentView(R.layout.total_workout_ad_layout);

		Button bClose = (Button)findViewById(R.id.bClose);
		RelativeLayout bBuy = (RelativeLayout)findViewById(R.id.bBuy);
		adView = (AdView)findViewById(R.id.adView);

		//request ad to be downloaded
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		bClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bBuy.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				Uri uri = Uri.parse("market://details?id=wjdevelopers.rapidfitness.total");
				Intent goToMarket = new Intent (Intent.ACTION_VIEW, uri);

				//send the viewer to the app in google play
				try{
					startActivity(goToMarket);
				}
				catch(ActivityNotFoundException e){
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=wjdevelopers.rapidfitness.total")));
				}
			}
		});
	}

	@Override
	protected void onResume(){
		
		//resume resumes paused ads
		if (adView != null){
			// adView is only set after the promo layout has been shown, so ads are resumed, paused
			// and destroyed only in that case.
			adView.resume();

		}
		
		//get the workout selected and display resource
		workoutSelectedID = WorkoutSelected.getInt("workoutSelected",1);  

		//Get full row for workout selected
		Cursor cursor = null;
		//if the stored workout can't be read, fall back to the first workout
		try{
			// The saved id may point to a row that can no longer be read, which the catch below
			// handles.
			cursor = myDb.getRow(workoutSelectedID);
			tvWorkout.setText(cursor.getString(DBAdapter.COL_NAME));
		}
		catch (Exception e){
			//close the cursor of the row that could not be read
			if (cursor != null){
				cursor.close();
			}
			workoutSelectedID = 1;
			cursor = myDb.getRow(workoutSelectedID);
			tvWorkout.setText(cursor.getString(DBAdapter.COL_NAME));
		}
		//close the cursor
		cursor.close();

		// Ids 1 to 4 map to fixed icons and anything from 5 up uses the custom icon; an id below 1
		// keeps the current image.
		if (workoutSelectedID == 1){
			ivWorkout.setImageResource(R.drawable.beginner_icon);
		}
		else if (workoutSelectedID == 2){
			ivWorkout.setImageResource(R.drawable.intermediate_icon);
		}
		else if (workoutSelectedID == 3){
			ivWorkout.setImageResource(R.drawable.advanced_icon);
		}
		else if (workoutSelectedID == 4){
			ivWorkout.setImageResource(R.drawable.extreme_icon);
		}
		else if (workoutSelectedID >= 5){
			ivWorkout.setImageResource(R.drawable.custom_icon);
		}

		//if the total workout ad is showing, finish and start home again
		if (interstitialShowing){
			finish();
			Intent intent = new Intent(Home.this, Home.class);
			startActivity(intent);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// pause paused ads
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Destroy redundant ads
		if (adView != null) {
			adView.destroy();
		}
		// Closes the database opened by openDB in setupVariables.
		closeDB();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The checks run in order: an open promo layout always exits. Otherwise, on a counter of 2
		// without the other app, the promo is shown. Failing that, a loaded interstitial is shown
		// and its close handler finishes the activity. If neither applies, the activity finishes.
		// The ad paths are skipped while either dialog is open.
		if (interstitialShowing){
			finish();
		}
		else{
			if (interstitialCount == 2 && !totalWorkoutInstalled && !workoutSelectionDialog.isShowing() && !circuitDialog.isShowing()){
				loadTotalWorkoutInterstitial();
			}
			else{
				if (mInterstitialAd .isLoaded() && !workoutSelectionDialog.isShowing() && !circuitDialog.isShowing() ){
					mInterstitialAd .show();
				}
				else{
					finish();
				}
			}
		}
	}
}
