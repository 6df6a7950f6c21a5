package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextDirectionTest {

    @Test
    public void heuristicsUseFirstStrongCharacterOrTheirDefault() {
        String hebrewFirst = "\u05e9\u05dc\u05d5\u05dd abc";
        assertFalse(TextDirectionHeuristics.LTR.isRtl(hebrewFirst, 0, hebrewFirst.length()));
        assertTrue(TextDirectionHeuristics.RTL.isRtl("abc", 0, 3));
        assertTrue(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtl(hebrewFirst, 0, hebrewFirst.length()));
        assertFalse(TextDirectionHeuristics.FIRST_STRONG_RTL.isRtl("12 abc", 0, 6));
        assertFalse(TextDirectionHeuristics.FIRST_STRONG_LTR.isRtl("123", 0, 3));
        assertTrue(TextDirectionHeuristics.FIRST_STRONG_RTL.isRtl("123", 0, 3));
    }

    @Test
    public void layoutDirectionFollowsTheLocale() {
        assertEquals(View.LAYOUT_DIRECTION_RTL, LayoutDirectionHelper.getLayoutDirection(new Locale("ar")));
    }
}
