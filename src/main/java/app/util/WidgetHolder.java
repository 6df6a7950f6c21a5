package app.util;

import android.content.Context;

import wrappers.q_2;

public final class WidgetHolder {

    public static WidgetHolder instance = new WidgetHolder();
    /**
     * Creates one q_2 lazily under the holder lock, from the application context when present;
     * later calls return that same instance.
     */
    public static q_2 getWidget(final Context context) {
        WidgetHolder holder = instance;
        q_2 widget;
        synchronized (holder) {
            if (holder.cachedWidget == null) {
                Context appContext = context.getApplicationContext()!= null ? context.getApplicationContext() : context;
                holder.cachedWidget = new q_2(appContext);
            }
            widget = holder.cachedWidget;
        }
        return widget;
    }

    public q_2 cachedWidget = null;

}
