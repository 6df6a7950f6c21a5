package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import app.util2.p52;
import app.util2.q31;
import app.util2.qp;
import app.util2.qt2;
import app.util2.r31;
import app.util2.n60;
import app.util2.st2;
import app.util2.tz1;
import app.util2.xa2;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    static q31 reader(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) data[i] = (byte) values[i];
        return new q31(data);
    }

    @Test
    public void flacFrameHeadersAreCheckedAgainstTheStream() {
        // 4096-sample blocks, 44.1 kHz (key 9), stereo, 16 bit (key 4)
        st2 stream = new st2(4096, 44100, 9, 2, 4);
        qt2 sample = new qt2();
        // Fixed blocks: frame 3 starts at sample 3 * 4096.
        assertTrue(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x18, 0x03, 0xCB), stream, 0xFFF8, sample));
        assertEquals(12288, sample.a);
        // Variable blocks: the number is the sample itself, the block length (key 7) follows it.
        assertTrue(AdHelper.checkFrameHeader(reader(0xFF, 0xF9, 0x79, 0x18, 0x05, 0x01, 0x00, 0xFA), stream, 0xFFF9, sample));
        assertEquals(5, sample.a);
        // A wrong checksum, channel count or marker fails.
        assertFalse(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x18, 0x03, 0xCC), stream, 0xFFF8, sample));
        assertFalse(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x28, 0x03, 0xCB), stream, 0xFFF8, sample));
        assertFalse(AdHelper.checkFrameHeader(reader(0xFF, 0xF8, 0xC9, 0x18, 0x03, 0xCB), stream, 0xFFF9, sample));

        assertEquals(192, AdHelper.getBlockLength(1, null));
        assertEquals(1152, AdHelper.getBlockLength(3, null));
        assertEquals(16, AdHelper.getBlockLength(6, reader(0x0F)));
        assertEquals(32768, AdHelper.getBlockLength(15, null));
        assertEquals(-1, AdHelper.getBlockLength(0, null));
    }

    @Test
    public void keyIdsAndPrintableBytes() {
        for (int i = 0; i < 20; i++) assertTrue(AdHelper.randomNonZeroInt() > 0);
        assertEquals(xa2.a(new byte[] {'a', '!', '~'}), AdHelper.fromPrintableAscii("a!~"));
        try {
            AdHelper.fromPrintableAscii("a b");
            fail();
        } catch (p52 expected) {
        }
    }

    @Test
    public void executorsOtherThanDirectPassRejectionsToTheFuture() {
        tz1 future = new tz1();
        assertSame(n60.f, AdHelper.hookUpExecutor(n60.f, future));
        Executor rejecting = task -> {
            throw new RejectedExecutionException("full");
        };
        AdHelper.hookUpExecutor(rejecting, future).execute(() -> { });
        try {
            future.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof RejectedExecutionException);
        } catch (InterruptedException e) {
            fail();
        }
    }

    @Test
    public void smallHelpers() throws Exception {
        assertEquals(3, AdHelper.hashMapCapacity(2));
        assertEquals(17, AdHelper.hashMapCapacity(12));
        assertEquals(Integer.MAX_VALUE, AdHelper.hashMapCapacity(1 << 30));
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put("first", 1);
        map.put("second", 2);
        assertEquals(Map.of("first", 1), AdHelper.singletonFirstEntry(map));

        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AdHelper.isInstantApp2(context));

        r31 response = new r31(new r31.Response(200, Map.of("Content-Type", List.of("text/html")), "<html>", 120),
                "signals", new r31.Request("https://base.example/", "a=1", "https://request.example/", "flags"));
        JSONObject json = new AdHelper().d(response);
        assertEquals("https://base.example/", json.getJSONObject("request").getString("base_url"));
        assertFalse(json.getJSONObject("request").has("ad_request_url"));
        assertEquals("text/html", json.getJSONObject("response").getJSONObject("headers").getJSONArray("Content-Type").get(0));
        assertEquals(120, json.getJSONObject("response").getLong("latency"));
        x2.q_2.d.c.values.put(qp.B7, Boolean.TRUE);
        assertEquals("a=1", new AdHelper().d(response).getJSONObject("request").getString("ad_request_post_body"));
        x2.q_2.d.c.values.remove(qp.B7);
    }
}
