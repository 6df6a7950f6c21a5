/*
 * Tests GraphicsUtils in three separate areas. The first turns SVG-style path data into
 * PathCommand nodes, then copies them, checks whether two node lists can morph and builds Paths.
 * The second assembles an ad request's values array from AdRequestData and device identity. The
 * third reads a FLAC seek-table block through ByteReader and checks both the points and where the
 * reader stops. Only the ad test changes shared state: it adds to the global test-device list and
 * removes the entry again in a finally block.
 */
package drawable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.List;

import adrequest.AdClientSettings;
import adrequest.AdRequestData;
import ads.ByteReader;
import ads.SeekPoints;
import graphics.PathCommand;

@RunWith(RobolectricTestRunner.class)
public class GraphicsUtilsTest {

    @Test
    public void parsesPathDataIntoNodesAndPaths() {
        // Tokens split without separators: "3-4" breaks at the minus sign, ".5.5" at the second
        // dot into 0.5 and 0.5, and "1e-2" reads as 0.01. So L gets four numbers and l gets two.
        PathCommand[] nodes = GraphicsUtils.parsePathNodes("M1,2L3-4 .5.5l1e-2-3z");
        assertEquals("MLlz", "" + nodes[0].type + nodes[1].type + nodes[2].type + nodes[3].type);
        assertArrayEquals(new float[] {3, -4, 0.5f, 0.5f}, nodes[1].params, 0f);
        assertArrayEquals(new float[] {0.01f, -3}, nodes[2].params, 0f);
        assertEquals(0, nodes[3].params.length);

        // A deep copy: changing a value in the copy leaves the original at 1.
        PathCommand[] copy = GraphicsUtils.copyNodes(nodes);
        copy[0].params[0] = 9;
        assertEquals(1f, nodes[0].params[0], 0f);
        // Only structure counts. The copy differs in a value yet can morph, while "l0,0" gives l
        // two numbers where the original L has four, so that pair cannot.
        assertTrue(GraphicsUtils.canMorph(nodes, copy));
        assertFalse(GraphicsUtils.canMorph(nodes, GraphicsUtils.parsePathNodes("M1,2L3-4l0,0z")));
        // A null target gives false rather than an exception.
        assertFalse(GraphicsUtils.canMorph(nodes, null));

        RectF bounds = new RectF();
        // The triangle (0,0), (10,0), (10,20) has exact bounds from 0,0 to 10,20.
        GraphicsUtils.createPath("M0,0L10,0L10,20z").computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 10, 20), bounds);
        assertNull(GraphicsUtils.createPath(null));
        try {
            // ".." is no valid number; the parse error comes out as a RuntimeException with the
            // NumberFormatException as its cause.
            GraphicsUtils.parsePathNodes("M1,..");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
    }

    @Test
    public void buildsAnAdRequestForThisDevice() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequestData data = new AdRequestData();
        Bundle admob = new Bundle();
        // Extras are keyed by adapter class name; index 2 of the request holds this very Bundle,
        // not a copy.
        data.networkExtras.putBundle(AdMobAdapter.class.getName(), admob);
        // The assertions below expect -5 not to pass through: index 6 reads -1.
        data.childDirectedTreatment = -5;
        data.contentUrls.add("https://example.org/");
        Object[] values = GraphicsUtils.buildAdRequest(context, data).values;
        assertEquals(-1L, values[1]);
        assertSame(admob, values[2]);
        assertNull(values[4]);
        assertEquals(false, values[5]);
        assertEquals(-1, values[6]);
        assertNull(values[16]);
        assertEquals("", values[20]);
        assertEquals(List.of("https://example.org/"), values[21]);

        // Once this device's hashed id is in the global test list, index 5 of a new request turns
        // true.
        String id = app.util2.ClientUtils.hashedDeviceId(context);
        AdClientSettings.get().requestSettings.testDeviceIds.add(id);
        try {
            assertEquals(true, GraphicsUtils.buildAdRequest(context, data).values[5]);
        } finally {
            // Restores the shared settings, so later tests see the list as it was.
            AdClientSettings.get().requestSettings.testDeviceIds.remove(id);
        }
    }

    @Test
    public void readsAFlacSeekTable() {
        // The header is type 3 with a 24-bit length of 40. That holds two whole 18-byte points (an
        // 8-byte sample, an 8-byte offset and a 2-byte count), with 4 bytes left over, and the
        // reader still ends at 4 + 40 = 44.
        ByteBuffer table = ByteBuffer.allocate(44).put(new byte[] {3, 0, 0, 40});
        table.putLong(5).putLong(6).putShort((short) 0).putLong(7).putLong(8);
        ByteReader reader = new ByteReader(table.array());
        SeekPoints points = GraphicsUtils.parseSeekTable(reader);
        assertArrayEquals(new long[] {5, 7}, points.sampleOffsets);
        assertArrayEquals(new long[] {6, 8}, points.byteOffsets);
        assertEquals(44, reader.position);

        // A first sample of -1 ends the table, so the zeroed point after it is not counted either.
        // The reader still skips the whole declared length: 4 + 36 = 40.
        ByteBuffer ended = ByteBuffer.allocate(40).put(new byte[] {3, 0, 0, 36}).putLong(-1);
        reader = new ByteReader(ended.array());
        assertEquals(0, GraphicsUtils.parseSeekTable(reader).sampleOffsets.length);
        assertEquals(40, reader.position);
    }
}
