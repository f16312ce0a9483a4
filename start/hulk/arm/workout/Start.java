// The start: Robolectric plays the Android host. It launches the app's launcher activity as the
// manifest declares it, prints what Home shows and saves a screenshot to target/home.png.
package hulk.arm.workout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * With native graphics, decor.draw paints real pixels into the bitmap for the screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Runs the class without an IDE or build tool: JUnitCore runs the one test, prints each
	 * failure's stack trace, and exits with 0 only on success.
	 */
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// The launcher activity that the manifest declares, started as the host starts it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("hulk.arm.workout");
		// The class name comes from the launch intent, so whichever activity the manifest marks as
		// launcher is started; asSubclass throws ClassCastException if it is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Application: " + home.getApplication().getClass().getName());
		// The cast assumes the launcher is an ActionBarActivity, and the lookups below assume it
		// has Home's views; otherwise an exception ends the test.
		System.out.println("Action bar: " + ((ActionBarActivity) home).getSupportActionBar().getTitle());
		System.out.println("Workout: " + ((TextView) home.findViewById(R.id.tvWorkout)).getText());
		for (int id : new int[] {R.id.bWorkout, R.id.bCircuits, R.id.bRandom, R.id.bExercises, R.id.bCustom, R.id.bCalendar, R.id.bAchievements}) {
			System.out.println("Button: " + ((TextView) home.findViewById(id)).getText());
		}
		View decor = home.getWindow().getDecorView();
		// The bitmap takes the size the decor view got from setup(); a width or height of zero
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// target must already exist relative to the working directory; PNG is lossless, so the
		// quality of 100 is ignored.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
