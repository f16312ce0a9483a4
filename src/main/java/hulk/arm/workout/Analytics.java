/*
 * Keeps at most one analytics tracker per tracker name for the whole process, made on the first
 * request for that name.
 */
package hulk.arm.workout;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The Application class. Each screen sends its views through the one tracker kept per name here.
 */
public class Analytics extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so the check and the put act as one step, and two first callers cannot each
	 * make a tracker.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID"));
		}
		return mTrackers.get(trackerId);
	}
}
