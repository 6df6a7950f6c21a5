package ch.zennelin.sunday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.clock.UnlockOrBootUpdateTask;

public class WidgetUpdateReceiver extends BroadcastReceiver {
	
	public static long lastUpdateTime;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The PendingResult from goAsync is handed to UnlockOrBootUpdateTask, so the work can
		// outlive onReceive.
		new UnlockOrBootUpdateTask (goAsync(), intent, context).execute(new String[0]);
	}
}
