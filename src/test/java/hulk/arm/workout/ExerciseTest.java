/*
 * Drives the exercise list and the single-exercise page as activities under Robolectric. The tests
 * cover opening each of the 14 pages from the list and the one-time notice. They also cover
 * stepping with swipes and buttons without leaving 1 to 14, and the video search with its web
 * fallback.
 */
package hulk.arm.workout;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static hulk.arm.workout.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

	/**
	 * Starts the page at the given exercise, through the same extra the list sends.
	 */
	static ExerciseListLarge page(int exercise) {
		return Robolectric.buildActivity(ExerciseListLarge.class,
				new Intent(app(), ExerciseListLarge.class).putExtra("currentExercise", exercise)).setup().get();
	}

	/**
	 * A 500 px horizontal drag over 100 ms at a fixed height, well past the swipe listener's
	 * limits of 100 px and 100 px per second; 600 to 100 moves left.
	 */
	static void swipe(ExerciseListLarge page, float fromX, float toX) {
		View view = page.findViewById(R.id.exerciseListLargeLayout);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	/**
	 * Checks each part the page shows for one exercise: title, name, description, and the image
	 * taken from drawable exercise plus its number.
	 */
	static void assertShows(ExerciseListLarge page, int exercise) {
		assertEquals("Exercise " + exercise + " of 14", page.getSupportActionBar().getTitle());
		assertEquals(page.getResources().getStringArray(R.array.exercises)[exercise - 1], text(page, R.id.tvExerciseName));
		assertEquals(page.getResources().getStringArray(R.array.exercise_descriptions)[exercise - 1], text(page, R.id.tvDescription));
		int image = page.getResources().getIdentifier("exercise" + exercise, "drawable", page.getPackageName());
		assertEquals(image, shadowOf(((ImageView) page.findViewById(R.id.ivExercise)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void listOpensEachExerciseAndShowsDumbbellNoticeOnce() {
		// fromHome opens the list through its Home button, and the notice is up at once.
		ActivityController<ExerciseList> controller = fromHome(ExerciseList.class, R.id.bExercises).setup();
		Dialog rotated = ShadowDialog.getLatestDialog();
		assertTrue(rotated.isShowing());
		// A rotation while the notice shows closes its window and shows the notice again.
		ExerciseList list = controller.recreate().get();
		assertFalse(rotated.isShowing());
		Dialog notice = ShadowDialog.getLatestDialog();
		assertNotSame(rotated, notice);
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.bOkay).performClick();
		assertFalse(notice.isShowing());
		// Button bExerciseN starts the page with currentExercise N, for every N from 1 to 14.
		for (int n = 1; n <= 14; n++) {
			list.findViewById(list.getResources().getIdentifier("bExercise" + n, "id", list.getPackageName())).performClick();
			Intent started = shadowOf(list).getNextStartedActivity();
			assertEquals(ExerciseListLarge.class.getName(), started.getComponent().getClassName());
			assertEquals(n, started.getIntExtra("currentExercise", 0));
		}
		int dialogs = ShadowDialog.getShownDialogs().size();
		// A second opening adds no dialog, so the notice shows only once.
		Robolectric.setupActivity(ExerciseList.class);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void pageStepsWithSwipesAndButtonsWithinOneToFourteen() {
		ExerciseListLarge page = page(3);
		assertShows(page, 3);
		assertEquals("Chair dips", text(page, R.id.tvExerciseName));
		// A left swipe moves on to 4 and a right swipe moves back, the same as Next and Previous.
		swipe(page, 600, 100);
		assertShows(page, 4);
		swipe(page, 100, 600);
		assertShows(page, 3);
		page.findViewById(R.id.bNext).performClick();
		assertShows(page, 4);
		page.findViewById(R.id.bPrevious).performClick();
		assertShows(page, 3);

		page = page(1);
		// At 1, neither a right swipe nor Previous moves below 1, and at 14, neither a left swipe
		// nor Next moves past 14.
		swipe(page, 100, 600);
		page.findViewById(R.id.bPrevious).performClick();
		assertShows(page, 1);
		page = page(14);
		swipe(page, 600, 100);
		page.findViewById(R.id.bNext).performClick();
		assertShows(page, 14);
	}

	@Test
	public void videoSearchesInTheVideoAppElseOnTheWeb() {
		ExerciseListLarge page = page(3);
		tap(page, "Video", View.FIND_VIEWS_WITH_TEXT);
		Intent search = shadowOf(page).getNextStartedActivity();
		// The first tap searches inside the video app, with the exercise name lower-cased as the
		// query.
		assertEquals(Intent.ACTION_SEARCH, search.getAction());
		assertEquals("com.google.android.youtube", search.getPackage());
		assertEquals("chair dips", search.getStringExtra("query"));

		// Once only a browser can handle the web address, the same tap opens it, with the space
		// written as +.
		browserOnly("http://www.youtube.com/results?search_query=chair+dips");
		tap(page, "Video", View.FIND_VIEWS_WITH_TEXT);
		assertEquals("http://www.youtube.com/results?search_query=chair+dips", shadowOf(page).getNextStartedActivity().getDataString());
	}
}
