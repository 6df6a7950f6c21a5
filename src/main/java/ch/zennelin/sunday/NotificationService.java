/*
 * Runs a sticky foreground service that posts one high-importance notification with fixed text;
 * tapping it opens ActivityPreferencesApp. onStartCommand registers the channel where the platform
 * has channels, fills a NotificationBuilder field by field, turns it into a Notification through
 * NotificationBuildHelper and promotes the service with it.
 */
package ch.zennelin.sunday;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import alerts.NotificationBuilder;
import alerts.NotificationBuildHelper;

import ch.zennelin.twinclock.R;

public class NotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_HIGH;
			// The id "SunclockEvents" must match the id given to NotificationBuilder below; on API
			// 26+ a notification posted to a channel that was never created is not shown.
			NotificationChannel channel = new NotificationChannel("SunclockEvents", "Sunclock Notifications", importance);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			// Each start command registers the same id again rather than adding a second channel.
			notificationManager.createNotificationChannel(channel);
		}


		Intent notificationIntent = new Intent(this, ActivityPreferencesApp.class);

		PendingIntent pendingIntent =
			PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationBuilder builder = new NotificationBuilder(this, "SunclockEvents");
		builder.contentTitle = NotificationBuilder.toText("Next Event");
		builder.contentText = NotificationBuilder.toText("13:33\tSunrise");
		builder.bigText = NotificationBuilder.toText("14:22\tRahu Kalam");
		builder.notification.icon = R.drawable.ic_notification;
		builder.contentIntent = pendingIntent;
		builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
		builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
		builder.color = getResources().getColor(R.color.colorPrimary);
		builder.ongoing = true;
		builder.autoCancel = true;
		builder.localOnly = true;
		builder.priority = Notification.PRIORITY_DEFAULT;
		builder.showWhen = true;
		// With showWhen set, the timestamp shown is one hour ahead: 60*60*1000 = 3,600,000 ms
		// added to now.
		builder.notification.when = System.currentTimeMillis() + 60*60*1000;
		builder.onlyAlertOnce = true;

		Notification notification = new NotificationBuildHelper(builder).build();

		// The id passed to startForeground must not be 0, and the same id updates this
		// notification in place.
		startForeground(1, notification);
		// The system may restart the service with a null intent; the intent parameter is never
		// read, so that case takes the same path.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
