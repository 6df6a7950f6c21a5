/*
 * Checks that LayoutDirectionHelper gives a right-to-left layout direction for a right-to-left
 * locale, with Arabic as the case.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextDirectionTest {

    @Test
    public void layoutDirectionFollowsTheLocale() {
        assertEquals(View.LAYOUT_DIRECTION_RTL, LayoutDirectionHelper.getLayoutDirection(new Locale("ar")));
    }
}
