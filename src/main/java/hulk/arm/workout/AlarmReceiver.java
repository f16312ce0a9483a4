/*
 * Builds and posts the reminder each time the alarm broadcast arrives, creating the notification
 * channel first on newer Android; tapping it opens Home through a pending intent.
 */
package hulk.arm.workout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Receives the daily alarm that Home and Notifications set, and posts the workout reminder. A tap
 * on it opens Home.
 */
public class AlarmReceiver extends BroadcastReceiver {

	static final String CHANNEL_ID = "reminder";
	static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 0 and no flags; the intent only names Home, so the tap starts it with no
		// extras.
		PendingIntent openHome = PendingIntent.getActivity(context, 0, new Intent(context, Home.class), 0);
		// Auto-cancel removes the reminder once it is tapped.
		Notification.Builder builder = new Notification.Builder(context)
		.setSmallIcon(R.drawable.beginner_icon)
		.setContentTitle("Time to train")
		.setContentText("Your daily arm workout is waiting.")
		.setContentIntent(openHome)
		.setAutoCancel(true);
		// Android 8 and later show a notification only through a channel.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL_ID);
		}
		// A fixed id means a reminder still showing is replaced rather than stacked.
		nm.notify(NOTIFICATION_ID, builder.build());
	}
}
