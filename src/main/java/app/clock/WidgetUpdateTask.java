/*
 * Renders the clock into a bitmap on a background thread and pushes it, with a click intent, to
 * all widgets of componentName. doInBackground calls buildRemoteViews and, if that returns views,
 * updates the widgets; onPostExecute then finishes the broadcast's pending result. The size comes
 * from the first widget id's options, and that one image is used for every widget.
 */
package app.clock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import app.clock2.DateTextPainter;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.LanguageFlags;
import ch.zennelin.sunday.SundayWidget1;
import ch.zennelin.twinclock.R;
import render.ClockDrawer;
import solar.LocalClock;

public final class WidgetUpdateTask extends AsyncTask<String, Integer, String> {
    @Override
    public final String doInBackground(String... params) {
        try {
            RemoteViews views = this.buildRemoteViews();
            if (views != null) {
                this.widgetManager.updateAppWidget(this.componentName, views);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Errors are printed, and the result is always empty; it only leads to onPostExecute.
        return "";
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        // finish ends the broadcast handled through this PendingResult; it runs on the main thread
        // after doInBackground, whether or not the update succeeded.
        if (pendingResult != null) {
            try {
                pendingResult.finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    public WidgetUpdateTask(BroadcastReceiver.PendingResult pendingResult, Context context, ClockSettings settings, int appWidgetId, Class providerClass, String tag, AppWidgetManager widgetManager, ComponentName componentName, int[] appWidgetIds) {
        this.pendingResult = pendingResult;
        Context applicationContext = context.getApplicationContext();
        // reading the field initializes LanguageFlags
        Object[] flags = LanguageFlags.languageFlags;
        this.context = applicationContext;
        this.settings = settings;
        this.appWidgetId = appWidgetId;
        this.providerClass = providerClass;
        this.tag = tag;
        this.widgetManager = widgetManager;
        this.componentName = componentName;
        this.appWidgetIds = appWidgetIds;
    }

    public final RemoteViews buildRemoteViews() {
        // With no manager or no widget ids this returns null, so nothing is pushed and
        // scheduleMinuteUpdates is not called either.
        if (this.widgetManager != null && this.appWidgetIds != null && this.appWidgetIds.length != 0) {
            String widgetName = this.settings.widgetName;
            RemoteViews views = new RemoteViews(this.context.getPackageName(), R.layout.widget);

            try {
                LocalClock clock = new LocalClock(this.settings);
                ClockDrawer drawer = new ClockDrawer(this.context);
                Bundle options = this.widgetManager.getAppWidgetOptions(this.appWidgetIds[0]);
                int[] size = SundayWidget1.computeWidgetSize(this.context, options);
                int widgetCount = this.appWidgetIds.length;
                Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                long now = System.currentTimeMillis();
                // Time is truncated to the minute: now = 125,400 ms becomes 120,000 ms.
                clock.lastUpdate = now - now % 60000L;
                clock.refresh(this.settings);
                // A visible second hand is switched off in the settings through setCheckbox before
                // drawing.
                if (this.settings.isSecondHandVisible()) {
                    this.settings.setCheckbox(R.id.cb_show_second_hand, false);
                }

                // filled is cleared here, unlike fillBackground in the wallpaper, so the new
                // ARGB_8888 bitmap stays transparent wherever nothing is drawn.
                drawer.stylePaints.filled = false;
                DateTextPainter datePainter = drawer.dateTextPainter;
                datePainter.enabled = this.settings.drawText;
                datePainter.extraText = widgetName;
                drawer.timeTable.enabled = datePainter.enabled;
                drawer.stylePaints.showTicks = true;
                drawer.draw(canvas, clock, ClockTheme.create(this.settings), this.settings);
                views.setImageViewBitmap(R.id.widget_imageview, bitmap);
                Intent intent = new Intent(this.context, this.providerClass);
                intent.setAction("ch.example.showSunday");
                // PendingIntent.FLAG_IMMUTABLE is added only from API 23 on.
                int intentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

                // Request code 0 with an equal intent yields the same PendingIntent on each update
                // rather than a new one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, intentFlags);
                views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
            } catch (Throwable e) {
                e.printStackTrace();
                // Nothing is pushed, so the widgets keep their last image.
                views = null;
            }

            // Called after the catch, so it runs even when drawing failed.
            SundayWidget1.scheduleMinuteUpdates(this.context.getApplicationContext(), this.providerClass, this.tag, this.appWidgetId);
            return views;
        } else {
            return null;
        }
    }

    public final BroadcastReceiver.PendingResult pendingResult;
    public final Context context;
    public final ClockSettings settings;
    public final int appWidgetId;
    public final Class providerClass;
    public final String tag;
    public final AppWidgetManager widgetManager;
    public final ComponentName componentName;
    public final int[] appWidgetIds;
}
