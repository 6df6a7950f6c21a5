/*
 * Refreshes app widgets by running WidgetUpdateTask asynchronously under goAsync, triggered by
 * onUpdate, option changes, enabling, a custom update action and the user-present broadcast. On
 * Android O and later, handleUpdate registers this provider on the application context for
 * screen-on and user-present broadcasts. Screen-on re-arms a per-minute RTC alarm whose
 * PendingIntent carries updateAction back to this class, and onDisabled cancels it with a matching
 * PendingIntent. The request code, action string and class in the final fields must agree between
 * scheduling and cancelling.
 */
package ch.zennelin.sunday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import app.clock.WidgetUpdateTask;

import app.clock4.ClockSettings;

import java.util.Calendar;

public class SundayWidget1 extends AppWidgetProvider {

	@Override
	public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		refreshOnOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {
		handleUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		handleReceive(context, intent);
	}

	@Override
	public final void onEnabled(Context context) {
		handleEnabled(context);
	}

	@Override
	public final void onDeleted(Context context, int[] appWidgetIds) {
		handleDeleted(context, appWidgetIds);
	}

	@Override
	public final void onDisabled(Context context) {
		cancelUpdates(context);
	}

	/**
	 * Same class, action and request code as scheduleMinuteUpdates, so AlarmManager.cancel matches
	 * the scheduled PendingIntent.
	 */
	public final void cancelUpdates(Context context) {
		Context applicationContext = context.getApplicationContext();
		Intent intent = new Intent(applicationContext, providerClass);
		intent.setAction (updateAction);

		int flags = PendingIntent.FLAG_CANCEL_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getBroadcast(applicationContext, widgetRequestCode, intent, flags);

		final AlarmManager manager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
		if (manager != null) {
			manager.cancel(pendingIntent);
		}
		super.onDisabled(context);
	}


	public final void handleDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted (context, appWidgetIds);	
	}

	/**
	 * The options bundle is not used; every widget of this provider is refreshed.
	 */
	public final void refreshOnOptionsChanged(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		updateAllWidgets(context);
	}

	public final void handleEnabled(Context context) {
		updateAllWidgets (context);
		super.onEnabled (context);
	}

	public final void handleReceive(Context context, Intent intent) {
		try {
				 String action = intent.getAction();
				 
				 if (action == null) {
					 super.onReceive(context, intent);
				 	 return;
				 }
				 
					 if (action.equals (updateAction))
					{
						updateAllWidgets(context);
					}
				 	else if (action.equals ("android.intent.action.SCREEN_ON") ||
				 			action.equals ("android.intent.action.USER_PRESENT"))
					{
						// Unlock refreshes now; screen-on only re-arms the minute alarm.
						if (action.equals ("android.intent.action.USER_PRESENT")) {
							updateAllWidgets(context);
						} else {
							scheduleMinuteUpdates(context.getApplicationContext(), providerClass, updateAction, widgetRequestCode);
						}
						 super.onReceive(context, intent);
					}
					else if (action.equals ("ch.example.showSunday")) {
					 	// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver
					 	// context.
					 	Intent i = new Intent (context, ActivityMain.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 	context.startActivity (i);
					 	updateAllWidgets(context);
					} else {
						super.onReceive(context, intent);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * The first alarm fires one second past the next full minute of epoch time. Within 3 s of that
	 * minute it skips one: remainder 58500 becomes -1500, landing one second past the minute
	 * after. setRepeating replaces any alarm with the same PendingIntent, and RTC does not wake
	 * the device.
	 */
	public static void scheduleMinuteUpdates (Context context, Class providerClass, String action, int  widgetRequestCode) {
		Calendar c = Calendar.getInstance();	
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetRequestCode, new Intent(context, providerClass).setAction(action), flags);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    try {
	    	if (manager != null) {
		    	long alarmTime = c.getTimeInMillis();
	            long milliPast = alarmTime % 60000;
	            // too close to the next full minute: skip to the one after
	            if (60000 - milliPast <= 3000) {
	            	milliPast -= 60000;
	            }
				alarmTime = alarmTime - milliPast + 60000 + 1000;
				manager.setRepeating(AlarmManager.RTC, alarmTime, 60000, pendingIntent);
				
	    	}
		} catch (Exception e) {
			// scheduling failures are ignored
		}
	}

	public final void startUpdateTask(Context context, AppWidgetManager wam, ComponentName widget, int[] appWidgetIds) {
		// The PendingResult passes to the task so the broadcast can outlive this call.
		PendingResult asyncResult = goAsync();
		AsyncTask updateTask;
		if (widgetRequestCode == 1) {
			updateTask = new WidgetUpdateTask(
					asyncResult, context, ClockSettings.getInstance(context), widgetRequestCode, providerClass, updateAction, wam, widget, appWidgetIds);
		} else {
			updateTask = new WidgetUpdateTask(
					asyncResult, context, ClockSettings.getInstance(context), widgetRequestCode, providerClass, updateAction, wam, widget, appWidgetIds);
		}
		updateTask.execute(new String[0]);
	}

	public final int widgetRequestCode = 1;
	public final String updateAction = "ch.example.updateSundayWidget1";
	public final Class providerClass = SundayWidget1.class;

	public static final int defaultFlags;

	/** The application context that the screen-on and unlock receiver is registered on. */
	public static Context screenReceiverContext;

	static {
		defaultFlags = 0;
	}



	/**
	 * Option sizes are in dp: landscape pairs max width with min height, portrait min width with
	 * max height, then both scale by densityDpi/160. Example: 110 by 200 dp at 320 dpi gives 220
	 * by 400 px. Either side at or below 100 px, including missing keys read as 0, yields 480 by
	 * 480.
	 */
	public static int[] computeWidgetSize(Context context, Bundle newOptions) {
		int minWidth;
		int maxWidth;
		int minHeight;
		int maxHeight;
		maxWidth = newOptions.getInt ("appWidgetMaxWidth");
		minWidth = newOptions.getInt ("appWidgetMinWidth");
		maxHeight = newOptions.getInt ("appWidgetMaxHeight");
		minHeight = newOptions.getInt ("appWidgetMinHeight");
		
		boolean landscape = context.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE;
		int w = landscape ? maxWidth : minWidth;
		int h = landscape ? minHeight : maxHeight;

		w = (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * w);
		h = (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * h);
		
		if (w <= 100 || h <= 100) {
			h = 480;
			w = 480;
		}
		
		return new int[] {w, h};
	}
	
	public final void handleUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		if (appWidgetIds != null  || appWidgetIds.length > 0) {
			try {
					ComponentName widget = new ComponentName (context, providerClass);
					startUpdateTask(context, appWidgetManager, widget, appWidgetIds);				
					// Once per application: each broadcast makes a new provider instance.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && screenReceiverContext != context.getApplicationContext()) {
						screenReceiverContext = context.getApplicationContext();
						// SCREEN_ON reaches only receivers registered at run time, so the manifest
						// cannot supply it.
						context.getApplicationContext().registerReceiver(this, new IntentFilter ("android.intent.action.SCREEN_ON"));
						context.getApplicationContext().registerReceiver(this, new IntentFilter ("android.intent.action.USER_PRESENT"));
					}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	    super.onUpdate (context, appWidgetManager, appWidgetIds);
	}
	
	
	public final void updateAllWidgets(Context context) {
		try {
				ComponentName widget = new ComponentName (context, providerClass);
				AppWidgetManager wam = AppWidgetManager.getInstance(context);
				int[] widgets = wam.getAppWidgetIds (widget);
				// No task is started when this provider has no widgets placed.
				if (widgets.length > 0) {
					startUpdateTask(context, wam, widget, widgets);
				}
		} catch (Exception e) {
			// update failures are ignored
		}
	}
}
