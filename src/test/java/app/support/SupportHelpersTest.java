/*
 * Checks that CancelSignal calls its listener only once, however often cancel is called, and that
 * a listener set after cancellation is called immediately.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {

    @Test
    public void cancelsOnceAndTellsItsListener() {
        int[] calls = new int[1];
        CancelSignal signal = new CancelSignal();
        signal.setOnCancelListener(() -> calls[0]++);
        signal.cancel();
        signal.cancel();
        assertEquals(1, calls[0]);
        int[] late = new int[1];
        signal.setOnCancelListener(() -> late[0]++);
        assertEquals(1, late[0]);
    }
}
