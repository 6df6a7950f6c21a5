package app.ui.compat;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StableInsetsTest {

    @Test
    public void readsTheStableTopAndLeftInsets() {
        WindowInsets insets = new WindowInsets.Builder()
                .setInsetsIgnoringVisibility(WindowInsets.Type.systemBars(), Insets.of(4, 24, 0, 0)).build();
        assertEquals(24, StableInsetTop.get(insets));
        assertEquals(4, StableInsetLeft.get(insets));
    }
}
