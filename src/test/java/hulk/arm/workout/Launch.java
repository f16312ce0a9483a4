package hulk.arm.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app started as the host starts it, and what its screens show. */
class Launch {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static Home home() {
		return Robolectric.setupActivity(Home.class);
	}

	/** Starts Home, taps the button or menu item id, and builds the screen it starts. */
	static <T extends Activity> ActivityController<T> fromHome(Class<T> screen, int id) {
		Home home = home();
		if (home.findViewById(id) != null) {
			home.findViewById(id).performClick();
		} else {
			shadowOf(home).clickMenuItem(id);
		}
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started);
	}

	static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static DBAdapter db() {
		return new DBAdapter(app()).open();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void idle(int seconds) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Only a browser can open the web page at url; every other intent finds no activity. */
	static void browserOnly(String url) {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
	}
}
