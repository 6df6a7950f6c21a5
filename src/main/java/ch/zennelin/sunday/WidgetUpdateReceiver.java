package ch.zennelin.sunday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.clock.WidgetUpdateTask2;

public class WidgetUpdateReceiver extends BroadcastReceiver {
	
	public static long lastUpdateTime;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The PendingResult from goAsync is handed to WidgetUpdateTask2, so the work can outlive
		// onReceive.
		new WidgetUpdateTask2 (goAsync(), intent, context).execute(new String[0]);
	}
}
