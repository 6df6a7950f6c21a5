/*
 * Checks that SparseBooleanKeys, built over a SparseBooleanArray of set keys, compares and hashes
 * by its keys whatever order they were put in. It also checks that keyAt returns the keys in
 * ascending order and throws for an index past the end.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.util.SparseBooleanArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private static SparseBooleanKeys flags(int... keys) {
        SparseBooleanArray array = new SparseBooleanArray();
        for (int key : keys) {
            array.put(key, true);
        }
        return new SparseBooleanKeys(array);
    }

    @Test
    public void flagSetsCompareByContentAndCheckTheirIndex() {
        SparseBooleanKeys flags = flags(5, 2);
        assertEquals(flags, flags(2, 5));
        assertEquals(flags.hashCode(), flags(2, 5).hashCode());
        assertNotEquals(flags, flags(2));
        // SparseBooleanArray keeps its keys sorted, so from 5 and 2, index 1 holds 5.
        assertEquals(5, flags.keyAt(1));
        try {
            // There are only two keys, so index 2 is out of range.
            flags.keyAt(2);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
