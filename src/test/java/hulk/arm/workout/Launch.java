/*
 * Helpers that drive the app under Robolectric the way a user would: start Home, tap a button or
 * an overflow menu item, check which activity Home asked to start, and build that activity from
 * the same intent. Views are found by id, by text or by content description. The overflow popup is
 * taken as the newest window root and searched depth-first for its ListView. The idle helper moves
 * the main looper's clock forward so delayed work runs, and the other helpers reach the app's
 * preferences and database or limit which intents resolve.
 */
package hulk.arm.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app started as the host starts it, and what its screens show. */
class Launch {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Each call creates, starts and resumes a new Home, so its views exist and are ready to click.
	 */
	static Home home() {
		return Robolectric.setupActivity(Home.class);
	}

	/** Starts Home, taps the button or the overflow menu's item id, and builds the screen it starts. */
	static <T extends Activity> ActivityController<T> fromHome(Class<T> screen, int id) {
		Home home = home();
		// If Home has a view with this id, it is clicked as a button; otherwise the id is treated
		// as a menu item id and looked up in the overflow popup.
		if (home.findViewById(id) != null) {
			home.findViewById(id).performClick();
		} else {
			ListView menu = overflow(home);
			for (int i = 0; i < menu.getCount(); i++) {
				// Every item with a matching id is clicked, not only the first; if none matches,
				// no activity is started and the assert below fails on a null intent.
				if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == id) {
					menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
				}
			}
		}
		// The intent Home sent is checked and then reused; the target is only built, so the caller
		// picks the lifecycle steps, such as setup().
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started);
	}

	/** Taps the action bar's overflow button and returns the list of items in the popup it opens. */
	static ListView overflow(Activity activity) {
		// idle(0) runs work that is already due, so the popup window is attached before the window
		// lookup.
		tap(activity, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		idle(0);
		// The popup is the newest window.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		// Returns null if the popup root holds no ListView.
		return list(windows.getRootView(names[names.length - 1]));
	}

	/** Taps the first view in the activity's window whose text or content description (flag) is text. */
	static void tap(Activity activity, String text, int flag) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, flag);
		// get(0) throws when nothing matches, so a missing label fails the test at the tap.
		found.get(0).performClick();
	}

	/**
	 * Depth-first search: returns the view itself if it is a ListView, otherwise the first
	 * ListView found among its children in order, or null; for a view that is not a ViewGroup the
	 * loop never runs.
	 */
	static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = list(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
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

	/**
	 * Moves the main looper's clock forward and runs every task due within that time, so delayed
	 * handlers fire in order.
	 */
	static void idle(int seconds) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Only a browser can open the web page at url; every other intent finds no activity. */
	static void browserOnly(String url) {
		// With checking on, startActivity throws ActivityNotFoundException for any intent that
		// resolves to nothing; the one ResolveInfo added here matches only a VIEW intent for
		// exactly this url.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
	}
}
