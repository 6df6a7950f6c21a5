/*
 * Tints the rows of the language list for the dark theme on every scroll callback. Each call posts
 * a ListViewTintTask to the list, so the tint runs after the current pass, on the rows then on
 * screen. The constructor does not keep the activity.
 */
package app.clock;

import android.widget.AbsListView;
import android.widget.ListView;

import ch.zennelin.sunday.ActivityLanguageSelect;

import app.clock4.ClockSettings;
import app.clock4.ListViewTintTask;

/**
 * In the dark theme, tints the rows of the language list as they come into view (light text and
 * check mark).
 */
public final class LanguageScrollListener implements AbsListView.OnScrollListener {
    public final ListView listView;
    public final ClockSettings settings;

    public LanguageScrollListener(ActivityLanguageSelect activity, ListView listView, ClockSettings settings) {
        this.listView = listView;
        this.settings = settings;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // In the light theme nothing is posted, so the rows keep their default colours.
        if (settings.isDarkThemeActive()) {
            listView.post(new ListViewTintTask(listView, 0xFFFFF5DF));
        }
    }
}
