/*
 * Snaps the preference pager to a whole page when a touch ends. pageWidth and currentPage are kept
 * on PreferencesHorizontalScrollView; this listener updates currentPage and smooth-scrolls to that
 * page.
 */
package app.clock;

import android.view.MotionEvent;
import android.view.View;

import ch.zennelin.sunday.PreferencesHorizontalScrollView;

/**
 * When a swipe ends, the preference pages snap to the page nearest to the scroll position.
 */
public final class PreferencesTouchListener implements View.OnTouchListener {
    public final PreferencesHorizontalScrollView scrollView;

    public PreferencesTouchListener(PreferencesHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // Down and move events pass through, so the scroll view drags normally.
            return false;
        }
        final PreferencesHorizontalScrollView hsv = scrollView;
        if (hsv.pageWidth <= 0) {
            // Until the pages have a width, pageWidth is 0 or less and no snapping is done, which
            // also avoids dividing by zero.
            return false;
        }
        // The page count is the child count of the scroll view's single content child, and is at
        // least 1.
        final int pages = hsv.getChildCount() == 0 ? 1 : Math.max(1,
                ((android.view.ViewGroup) hsv.getChildAt(0)).getChildCount());
        // Rounds to the nearest page. With pageWidth 1000, scrollX 1400 gives (1400+500)/1000 = 1,
        // and scrollX 1600 gives 2.
        final int page = (hsv.getScrollX() + hsv.pageWidth / 2) / hsv.pageWidth;
        hsv.currentPage = Math.max(0, Math.min(pages - 1, page));
        hsv.smoothScrollTo(hsv.currentPage * hsv.pageWidth, 0);
        // Consumed, so no fling moves the view past the page.
        return true;
    }
}
