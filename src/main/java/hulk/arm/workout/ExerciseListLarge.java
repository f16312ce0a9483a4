/*
 * Shows one exercise at a time, with its name, description and image, starting from the number in
 * the "currentExercise" extra. The user steps through exercises 1 to 14 by swiping or with the
 * Previous and Next buttons. Two counters start from that same extra and move together.
 * currentExercisePosition drives the title and the bounds checks, and currentExercise selects the
 * content, which setExerciseInfo redraws after each step. Once the image has been laid out, it is
 * measured and capped to 45% of the screen height. The action-bar video item searches for the
 * current exercise's term in the video app, or in the browser if that app is missing.
 */
package hulk.arm.workout;

import android.support.v7.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ExerciseListLarge extends ActionBarActivity implements View.OnClickListener{

	ActionBar bar;
	ScrollView exerciseListLargeLayout;
	TextView tvExerciseName, tvDescription;
	ImageView ivExercise;
	AdView adView;
	/**
	 * Set by setExerciseInfo. The term has spaces for the app's search extra, and the URL form has
	 * '+' instead for the web query string. Both stay null if no exercise number matched.
	 */
	String videoSearchTerm, videoSearchURL;

	String[] exerciseNames;
	String[] exerciseDescriptions;

	/**
	 * Both come from the same extra and are changed only together in previousExercise and
	 * nextExercise.
	 */
	int currentExercise, currentExercisePosition;
	/**
	 * Named constants equal to their numbers; previousExercise and nextExercise compare against
	 * them.
	 */
	int exercise1 = 1;
	int exercise2 = 2;
	int exercise3 = 3;
	int exercise4 = 4;
	int exercise5 = 5;
	int exercise6 = 6;
	int exercise7 = 7;
	int exercise8 = 8;
	int exercise9 = 9;
	int exercise10 = 10;
	int exercise11 = 11;
	int exercise12 = 12;
	int exercise13 = 13;
	int exercise14 = 14;
	/**
	 * Screen size in pixels from the display, and the image's measured size from the pre-draw
	 * pass; all are read only by setViewDimensions.
	 */
	double screenWidth, screenHeight;
	double ivWidth, ivHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_list_large_layout);

		setupVariables();
		// Needs the views, the string arrays and currentExercise that setupVariables assigns, so
		// the order of these two calls matters.
		setExerciseInfo();
		loadAd();

		try{
			Tracker t = ((Analytics)getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Exercise List Large");
			t.send(new HitBuilders.AppViewBuilder().build());
		}catch(Exception e){}

		// Called last; its listener fires only at the first pre-draw, after the image chosen above
		// has been measured.
		getViewDimensions();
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

	private void setupVariables(){
		bar = getSupportActionBar();
		ivExercise = (ImageView) findViewById(R.id.ivExercise);

		Intent exercise = getIntent();
		// The default of 0 applies when the extra is absent. Then no branch of setExerciseInfo
		// matches, no exercise content is set, and the title reads "Exercise 0 of 14".
		currentExercisePosition = exercise.getIntExtra("currentExercise", 0);
		currentExercise = exercise.getIntExtra("currentExercise", 0);

		bar.setTitle("Exercise " + currentExercisePosition + " of 14");

		exerciseListLargeLayout = (ScrollView) findViewById(R.id.exerciseListLargeLayout);

		// Swiping right steps back and swiping left steps forward, each within 1 to 14. Vertical
		// swipes do nothing, so the scroll view keeps its own scrolling.
		exerciseListLargeLayout.setOnTouchListener(new OnSwipeTouchListener(this){
			public void onSwipeTop(){

			}
			@Override
			public void onSwipeRight(){
				if(currentExercisePosition > 1){
					previousExercise();
				}
			}
			@Override
			public void onSwipeLeft(){
				if(currentExercisePosition < 14){
					nextExercise();
				}
			}
			public void onSwipeBottom(){

			}
		});

		Resources res = getResources();
		// Indexed by exercise number minus one, so each array needs at least fourteen entries;
		// exercise 14 reads index 13.
		exerciseNames = res.getStringArray(R.array.exercises);
		exerciseDescriptions = res.getStringArray(R.array.exercise_descriptions);

		tvExerciseName = (TextView) findViewById(R.id.tvExerciseName);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
		// Both buttons share this activity's onClick, which applies the same bounds as the swipe
		// handler.
		findViewById(R.id.bPrevious).setOnClickListener(this);
		findViewById(R.id.bNext).setOnClickListener(this);
	}

	private void loadAd(){
		adView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("YOUR_TEST_DEVICE_ID")
		.build();

		adView.loadAd(adRequest);
	}

	private void getViewDimensions(){

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// getSize fills the Point with the display's width and height in pixels.
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;

		// Measure the image once it has been laid out
		ViewTreeObserver vto = ivExercise.getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
			@Override 
			public boolean onPreDraw() { 
				// Removing the listener first makes the measurement run once; otherwise the
				// requestLayout in setViewDimensions would trigger it again on later draws.
				// Returning true lets this draw go ahead.
				ivExercise.getViewTreeObserver().removeOnPreDrawListener(this);
				ivHeight = ivExercise.getMeasuredHeight(); 
				ivWidth = ivExercise.getMeasuredWidth(); 
				setViewDimensions();
				return true; 
			} 
		});

	}

	// Limit the image to 45% of the screen height
	private void setViewDimensions(){
		// For example, with a screen height of 1920 the cap is 864. An image measured 1000 high
		// becomes 864 by 864, since the width is also taken from the screen height. One measured
		// 800 high is left as laid out.
		if(ivHeight > screenHeight * 0.45){
			ivExercise.getLayoutParams().height = (int) Math.round(screenHeight * 0.45);
			ivExercise.getLayoutParams().width = (int) Math.round(screenHeight * 0.45);
			ivExercise.requestLayout();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_layout_exercise_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.bVideo:
			// Asks the video app for a search with the plain term. If no activity handles it,
			// ActivityNotFoundException opens the web results page with the '+'-joined term
			// instead.
			try {
				Intent intent = new Intent(Intent.ACTION_SEARCH);
				intent.setPackage("com.google.android.youtube");
				intent.putExtra("query", videoSearchTerm);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}catch (ActivityNotFoundException e) {
				// YouTube app not installed, search in the browser instead
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/results?search_query=" + videoSearchURL));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		// Returns true for every item, the video item and any other, so all selections are
		// reported as handled here.
		return true;
	}

	/**
	 * Branch n shows name and description n−1, drawable exercise n and that exercise's search
	 * terms. A number outside 1 to 14 changes nothing on screen.
	 */
	private void setExerciseInfo(){
		if(currentExercise == 1){
			tvExerciseName.setText(exerciseNames[0]);
			tvDescription.setText(exerciseDescriptions[0]);
			ivExercise.setImageResource(R.drawable.exercise1);
			videoSearchTerm = "tricep knee push-ups";
			videoSearchURL = "tricep+knee+push-ups";
		}else if(currentExercise == 2){
			tvExerciseName.setText(exerciseNames[1]);
			tvDescription.setText(exerciseDescriptions[1]);
			ivExercise.setImageResource(R.drawable.exercise2);
			videoSearchTerm = "alternating dumbbell curls";
			videoSearchURL = "alternating+dumbbell+curls";
		}else if(currentExercise == 3){
			tvExerciseName.setText(exerciseNames[2]);
			tvDescription.setText(exerciseDescriptions[2]);
			ivExercise.setImageResource(R.drawable.exercise3);
			videoSearchTerm = "chair dips";
			videoSearchURL = "chair+dips";
		}else if(currentExercise == 4){
			tvExerciseName.setText(exerciseNames[3]);
			tvDescription.setText(exerciseDescriptions[3]);
			ivExercise.setImageResource(R.drawable.exercise4);
			videoSearchTerm = "hammer curls";
			videoSearchURL = "hammer+curls";
		}else if(currentExercise == 5){
			tvExerciseName.setText(exerciseNames[4]);
			tvDescription.setText(exerciseDescriptions[4]);
			ivExercise.setImageResource(R.drawable.exercise5);
			videoSearchTerm = "single-arm dumbbell extensions";
			videoSearchURL = "single-arm+dumbbell+extensions";
		}else if(currentExercise == 6){
			tvExerciseName.setText(exerciseNames[5]);
			tvDescription.setText(exerciseDescriptions[5]);
			ivExercise.setImageResource(R.drawable.exercise6);
			videoSearchTerm = "narrow push-ups";
			videoSearchURL = "narrow+push-ups";
		}else if(currentExercise == 7){
			tvExerciseName.setText(exerciseNames[6]);
			tvDescription.setText(exerciseDescriptions[6]);
			ivExercise.setImageResource(R.drawable.exercise7);
			videoSearchTerm = "elevated bench dips";
			videoSearchURL = "elevated+bench+dips";
		}else if(currentExercise == 8){
			tvExerciseName.setText(exerciseNames[7]);
			tvDescription.setText(exerciseDescriptions[7]);
			ivExercise.setImageResource(R.drawable.exercise8);
			videoSearchTerm = "two-arm dumbbell curls";
			videoSearchURL = "two-arm+dumbbell+curls";
		}else if(currentExercise == 9){
			tvExerciseName.setText(exerciseNames[8]);
			tvDescription.setText(exerciseDescriptions[8]);
			ivExercise.setImageResource(R.drawable.exercise9);
			videoSearchTerm = "dumbbell kickbacks";
			videoSearchURL = "dumbbell+kickbacks";
		}else if(currentExercise == 10){
			tvExerciseName.setText(exerciseNames[9]);
			tvDescription.setText(exerciseDescriptions[9]);
			ivExercise.setImageResource(R.drawable.exercise10);
			videoSearchTerm = "reverse dumbbell curls";
			videoSearchURL = "reverse+dumbbell+curls";
		}else if(currentExercise == 11){
			tvExerciseName.setText(exerciseNames[10]);
			tvDescription.setText(exerciseDescriptions[10]);
			ivExercise.setImageResource(R.drawable.exercise11);
			videoSearchTerm = "diamond push-ups";
			videoSearchURL = "diamond+push-ups";
		}else if(currentExercise == 12){
			tvExerciseName.setText(exerciseNames[11]);
			tvDescription.setText(exerciseDescriptions[11]);
			ivExercise.setImageResource(R.drawable.exercise12);
			videoSearchTerm = "inverted rows";
			videoSearchURL = "inverted+rows";
		}else if(currentExercise == 13){
			tvExerciseName.setText(exerciseNames[12]);
			tvDescription.setText(exerciseDescriptions[12]);
			ivExercise.setImageResource(R.drawable.exercise13);
			videoSearchTerm = "isometric bicep hold";
			videoSearchURL = "isometric+bicep+hold";
		}else if(currentExercise == 14){
			tvExerciseName.setText(exerciseNames[13]);
			tvDescription.setText(exerciseDescriptions[13]);
			ivExercise.setImageResource(R.drawable.exercise14);
			videoSearchTerm = "bodyweight extensions";
			videoSearchURL = "bodyweight+extensions";
		}

	}

	/**
	 * Steps back one exercise, then refreshes the title and content. It has no bounds check of its
	 * own; the swipe handler and the Previous button call it only while the position is above 1.
	 */
	private void previousExercise(){
		// Each branch maps n to n−1 for 2 to 14; exercise 1 matches no branch and stays unchanged.
		if(currentExercise == exercise14){
			currentExercise = exercise13;
		}else if(currentExercise == exercise13){
			currentExercise = exercise12;
		}else if(currentExercise == exercise12){
			currentExercise = exercise11;
		}else if(currentExercise == exercise11){
			currentExercise = exercise10;
		}else if(currentExercise == exercise10){
			currentExercise = exercise9;
		}else if(currentExercise == exercise9){
			currentExercise = exercise8;
		}else if(currentExercise == exercise8){
			currentExercise = exercise7;
		}else if(currentExercise == exercise7){
			currentExercise = exercise6;
		}else if(currentExercise == exercise6){
			currentExercise = exercise5;
		}else if(currentExercise == exercise5){
			currentExercise = exercise4;
		}else if(currentExercise == exercise4){
			currentExercise = exercise3;
		}else if(currentExercise == exercise3){
			currentExercise = exercise2;
		}else if(currentExercise == exercise2){
			currentExercise = exercise1;
		}
		// The position moves on its own line, so it matches currentExercise only because both
		// began from the same extra.
		currentExercisePosition--;
		bar.setTitle("Exercise " + currentExercisePosition + " of 14");
		setExerciseInfo();
	}

	/**
	 * Steps forward one exercise, then refreshes the title and content. The swipe handler and the
	 * Next button call it only while the position is below 14.
	 */
	private void nextExercise(){
		// Each branch maps n to n+1 for 1 to 13; exercise 14 matches no branch and stays
		// unchanged.
		if(currentExercise == exercise1){
			currentExercise = exercise2;
		}else if(currentExercise == exercise2){
			currentExercise = exercise3;
		}else if(currentExercise == exercise3){
			currentExercise = exercise4;
		}else if(currentExercise == exercise4){
			currentExercise = exercise5;
		}else if(currentExercise == exercise5){
			currentExercise = exercise6;
		}else if(currentExercise == exercise6){
			currentExercise = exercise7;
		}else if(currentExercise == exercise7){
			currentExercise = exercise8;
		}else if(currentExercise == exercise8){
			currentExercise = exercise9;
		}else if(currentExercise == exercise9){
			currentExercise = exercise10;
		}else if(currentExercise == exercise10){
			currentExercise = exercise11;
		}else if(currentExercise == exercise11){
			currentExercise = exercise12;
		}else if(currentExercise == exercise12){
			currentExercise = exercise13;
		}else if(currentExercise == exercise13){
			currentExercise = exercise14;
		}
		// Goes up in step with currentExercise above, and the title shows the new value, e.g. from
		// 3 to "Exercise 4 of 14".
		currentExercisePosition++;
		bar.setTitle("Exercise " + currentExercisePosition + " of 14");
		setExerciseInfo();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bPrevious:
			// The bounds 1 and 14 are checked here because previousExercise and nextExercise have
			// no checks of their own.
			if(currentExercisePosition > 1){
				previousExercise();
			}
			break;
		case R.id.bNext:
			if(currentExercisePosition < 14){
				nextExercise();
			}
			break;
		default:
			break;
		}
	}

}
