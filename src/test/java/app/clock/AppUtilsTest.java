/*
 * Robolectric tests for static helpers in AppUtils. They cover drawing the moon horizon segment
 * onto a canvas, copying caption bytes out of SEI units into track outputs, two XmlPullParser
 * helpers, forcing a Factory2 onto a LayoutInflater, filtering ad-load failure logs, and reading
 * keysets and loading one into a Tink primitive. Native graphics mode makes drawn pixels readable
 * through getPixel. The keyset test changes static state shared across tests
 * (AppUtils.keysetHandle, the flag values, the registry entries) and removes its flag and entries
 * at the end.
 */
package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.crypto.tink.KeyManager;
import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import app.clock2.TwilightDial;
import app.clock4.ClockSettings;
import app.util2.TinkPrimitive;
import app.util2.PrimaryPrimitiveWrapper;
import app.util2.BinaryKeysetSource;
import app.util2.KeyTypeEntry;
import app.util2.TinkKeysetHandle;
import app.util2.TrackOutput;
import app.util2.ParsableByteArray;
import app.util2.AdFlags;
import app.util2.TinkRegistry;
import app.util2.Catalogue;
import app.util2.RegistryConfig;
import solar.DialLayout;
import solar.LocalClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest {

    /** Pixels where the colour's one channel (red or green) is the strongest, antialiased edges included. */
    static int count(Bitmap bitmap, int color) {
        // Scans every pixel, so the cost is width times height; the 200×200 bitmaps used here mean
        // 40000 reads per call.
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Only the named channel is compared with the other one. A pixel with red 200 and
                // green 10 counts for RED even when it is half transparent, so antialiased edges
                // add to the count.
                int main = color == Color.RED ? Color.red(pixel) : Color.green(pixel);
                int other = color == Color.RED ? Color.green(pixel) : Color.red(pixel);
                // Fully transparent pixels never count, so a bitmap cleared with eraseColor(0)
                // counts zero.
                if (Color.alpha(pixel) > 0 && main > other) n++;
            }
        }
        return n;
    }

    @Test
    public void moonHorizonFillsItsSectorAndClippedModeOnlyTheRing() {
        ClockSettings settings = new ClockSettings(RuntimeEnvironment.getApplication(), "moon_", null, null);
        settings.latitude = 47;
        settings.longitude = 8;
        // Dark theme fills the unclipped segment too.
        settings.darkTheme = true;
        settings.putIntPref("moon_segment_color1", Color.RED);
        settings.putIntPref("moon_segment_color2", Color.GREEN);
        TwilightDial dial = new TwilightDial();
        // A radius of 100 with bounds of ±100, together with the translate by 100, puts the dial
        // centre at the bitmap centre (100, 100) and lets the dial fill the 200×200 bitmap.
        dial.radius = 100;
        dial.arcBounds = new RectF(-100, -100, 100, 100);
        DialLayout layout = new DialLayout();
        layout.subRadius = 100;
        layout.labelRadius = 100;
        LocalClock clock = new LocalClock(settings);
        // drawMoon receives the dial's own line paint set to STROKE. The assertion after the first
        // draw checks that the style is restored, so callers can keep using their paint.
        Paint paint = dial.linePaint;
        paint.setStyle(Paint.Style.STROKE);

        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(100, 100);
        // The last argument true draws the unclipped segment, which the dark theme fills.
        AppUtils.drawMoon(canvas, paint, layout, clock, dial, settings, true);
        assertTrue(count(bitmap, Color.RED) > 0);
        assertEquals(Paint.Style.STROKE, paint.getStyle());

        // Clipped: a ring from 100 * 50 / 100 to 100 / 10 * 800 / 100, nothing at the centre.
        settings.putIntPref("moon_segment_r1", 800);
        settings.putIntPref("moon_segment_r2", 50);
        // Clearing to transparent makes the next count see only the pixels of the next draw.
        bitmap.eraseColor(0);
        AppUtils.drawMoon(canvas, paint, layout, clock, dial, settings, false);
        assertTrue(count(bitmap, Color.GREEN) > 0);
        // Checks the 80×80 square around the centre. Every pixel closer than 45 must be untouched.
        // That leaves a 5 px margin inside the 50 px inner radius for antialiasing.
        for (int x = 60; x < 140; x++) {
            for (int y = 60; y < 140; y++) {
                if (Math.hypot(x - 100, y - 100) < 45) assertEquals(0, bitmap.getPixel(x, y));
            }
        }
        // A background image turns the clipped segment off.
        settings.showNorthernHemisphere = true;
        bitmap.eraseColor(0);
        AppUtils.drawMoon(canvas, paint, layout, clock, dial, settings, false);
        // With the hemisphere image setting on, the clipped call draws no green pixel at all.
        assertEquals(0, count(bitmap, Color.GREEN));
    }

    /**
     * Records what a parser hands to a track: the sample bytes in order, and each metadata call as
     * "time/flags/size".
     */
    static final class Output implements TrackOutput {
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        final List<String> samples = new ArrayList<>();

        @Override
        public void sampleData(int length, ParsableByteArray source) {
            // Copies from the source's current position and then advances it by the same length,
            // so the source's position moves past every byte handed over.
            data.write(source.data, source.position, length);
            source.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData) {
            samples.add(timeUs + "/" + flags + "/" + size);
        }
    }

    /**
     * The narrowing cast turns 128 to 255 into negative bytes, so tables can be written as
     * unsigned values such as 0xFF.
     */
    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    @Test
    public void captionBytesComeOutOfSeiUnits() {
        byte[] sei = bytes(
                // type 5, 2 bytes: not captions
                5, 2, 0xAA, 0xBB,
                // type 4, 16 bytes: US, provider 49, "GA94", cc_data with 0x42 = 2 triples
                4, 16, 181, 0, 49, 'G', 'A', '9', '4', 3, 0x42, 0xFF, 1, 2, 3, 4, 5, 6,
                // type 4 with provider 47 and a wrong country: skipped
                4, 10, 180, 0, 47, 3, 0xFF, 0x41, 0xFF, 7, 8, 9,
                // trailing bits
                0x80);
        Output first = new Output();
        Output second = new Output();
        // Every output in the array receives the same caption bytes and the same metadata.
        AppUtils.parseSeiNalUnits(1000L, new ParsableByteArray(sei), new TrackOutput[] {first, second});
        // Only the six bytes of the matching unit arrive. The type 5 unit and the provider 47 unit
        // add nothing.
        assertEquals("[1, 2, 3, 4, 5, 6]", java.util.Arrays.toString(first.data.toByteArray()));
        assertEquals("[1, 2, 3, 4, 5, 6]", java.util.Arrays.toString(second.data.toByteArray()));
        // One metadata call at the given time 1000, with a size of 6 equal to the bytes written.
        assertEquals(List.of("1000/1/6"), first.samples);

        // An unknown time writes data but no metadata; a size past the end stops the unit.
        Output third = new Output();
        // The timestamp passed is Long.MIN_VALUE + 1. By the same rule as 0x42 giving two triples,
        // 0x41 gives one triple, so three bytes are written.
        AppUtils.parseCeaPayload(-9223372036854775807L, new ParsableByteArray(bytes(0x41, 0xFF, 1, 2, 3)), new TrackOutput[] {third});
        assertEquals(3, third.data.size());
        assertTrue(third.samples.isEmpty());
        // The unit claims 40 bytes but only 3 follow. The assertion checks that parsing stops with
        // the position at the limit.
        ParsableByteArray malformed = new ParsableByteArray(bytes(4, 40, 181, 0, 49));
        AppUtils.parseSeiNalUnits(0L, malformed, new TrackOutput[] {third});
        assertEquals(malformed.limit, malformed.position);
    }

    @Test
    public void xmlHelpersFindStartTagsAndAttributes() throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<SegmentTemplate media=\"m\" timescale=\"90000\"/>"));
        // Before next() the parser sits at the document start, so no start tag matches yet.
        assertTrue(!AppUtils.isStartTagNamed(parser, "SegmentTemplate"));
        parser.next();
        assertTrue(AppUtils.isStartTagNamed(parser, "SegmentTemplate"));
        // The name must match exactly; a prefix of the tag name is not enough.
        assertTrue(!AppUtils.isStartTagNamed(parser, "Segment"));
        assertEquals("90000", AppUtils.getXmlAttribute(parser, "timescale"));
        // An attribute that is absent gives null rather than an empty string.
        assertNull(AppUtils.getXmlAttribute(parser, "duration"));
    }

    @Test
    public void factoryIsForcedAndOnlyErrorsOtherThanNoFillAreReported() {
        Context context = RuntimeEnvironment.getApplication();
        // A clone keeps the forced factory off the inflater that the context shares.
        LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
        LayoutInflater.Factory2 factory = new LayoutInflater.Factory2() {
            @Override public View onCreateView(View parent, String name, Context c, AttributeSet attrs) { return null; }
            @Override public View onCreateView(String name, Context c, AttributeSet attrs) { return null; }
        };
        AppUtils.forceSetFactory2(inflater, factory);
        assertSame(factory, inflater.getFactory2());

        // Code 3 with "no fill" leaves no WARN entry, and code 2 does. So only the "network"
        // message appears under the "Ads" tag.
        AppUtils.logAdLoadFailure(3, "no fill", new Exception("3"));
        AppUtils.logAdLoadFailure(2, "network", new Exception("2"));
        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.type == Log.WARN) reported.add(item.msg);
        }
        assertEquals(List.of("network"), reported);
    }

    /**
     * Links Manager, keyset() and the registry entry. Manager supports only this type URL.
     */
    static final String TYPE_URL = "type.googleapis.com/test.AdsKey";

    /**
     * Keeps the raw key bytes, so a test can tell which keyset was turned into the loaded
     * primitive.
     */
    static final class Primitive implements TinkPrimitive {
        final ByteString key;

        Primitive(ByteString key) {
            this.key = key;
        }
    }

    /**
     * A minimal key manager that only wraps existing key bytes in a Primitive. Key generation
     * throws, because these tests only load keys.
     */
    static final class Manager implements KeyManager<TinkPrimitive> {
        @Override public TinkPrimitive getPrimitive(ByteString key) { return new Primitive(key); }
        @Override public TinkPrimitive getPrimitive(MessageLite key) { return new Primitive(key.toByteString()); }
        @Override public MessageLite newKey(ByteString format) { throw new UnsupportedOperationException(); }
        @Override public MessageLite newKey(MessageLite format) { throw new UnsupportedOperationException(); }
        @Override public boolean doesSupport(String typeUrl) { return TYPE_URL.equals(typeUrl); }
        @Override public String getKeyType() { return TYPE_URL; }
        @Override public int getVersion() { return 0; }
        @Override public Class<TinkPrimitive> getPrimitiveClass() { return TinkPrimitive.class; }
        @Override public KeyData newKeyData(ByteString format) { throw new UnsupportedOperationException(); }
    }

    /**
     * Builds a serialized keyset holding one enabled RAW key whose id 7 is also the primary id.
     * The key value is the UTF-8 of the argument, so "k2" can be read back from Primitive.key.
     */
    static byte[] keyset(String value) {
        KeyData data = KeyData.newBuilder().setTypeUrl(TYPE_URL).setValue(ByteString.copyFromUtf8(value))
                .setKeyMaterialType(KeyData.KeyMaterialType.SYMMETRIC).build();
        return Keyset.newBuilder().setPrimaryKeyId(7).addKey(Keyset.Key.newBuilder().setKeyData(data)
                .setStatus(KeyStatusType.ENABLED).setKeyId(7).setOutputPrefixType(OutputPrefixType.RAW))
                .build().toByteArray();
    }

    @Test
    public void keysetsAreReadAndTheFlagKeysetIsLoadedThroughItsCatalogue() throws Exception {
        boolean[] closed = {false};
        // The overridden close records the call, which shows that readKeyset closes the stream it
        // reads.
        ByteArrayInputStream in = new ByteArrayInputStream(keyset("k1")) {
            @Override public void close() { closed[0] = true; }
        };
        TinkKeysetHandle read = AppUtils.readKeyset(new BinaryKeysetSource(in));
        // The primary id 7 written by keyset() is read back from the handle's info.
        assertEquals(7, read.handle.getKeysetInfo().getPrimaryKeyId());
        assertTrue(closed[0]);

        // Text that is no Base64 leaves the handle unset.
        x2.AdClient.instance.flags.values.put(AdFlags.encodedKeyset, "not base64 !");
        AppUtils.loadKeysetHandle(null);
        assertNull(AppUtils.keysetHandle);

        // The catalogue is registered under the name that the KeyTypeEntry below refers to, so
        // loading can find the key manager for TYPE_URL.
        TinkRegistry.catalogues.put("AdsCatalogue", new Catalogue() {
            @Override public PrimitiveWrapper getPrimitiveWrapper() { return new PrimaryPrimitiveWrapper(); }
            @Override public KeyManager getKeyManager() { return new Manager(); }
        });
        RegistryConfig.instance.entries.add(new KeyTypeEntry(TYPE_URL, "AdsPrimitive", "AdsCatalogue", true));
        // The keyset is encoded URL-safe with no line breaks, and the loader decodes it in that
        // form.
        x2.AdClient.instance.flags.values.put(AdFlags.encodedKeyset, Base64.encodeToString(keyset("k2"), Base64.URL_SAFE | Base64.NO_WRAP));
        AppUtils.loadKeysetHandle(null);
        // keysetHandle holds the primitive built from the key, here the one holding "k2".
        assertEquals("k2", ((Primitive) AppUtils.keysetHandle).key.toStringUtf8());
        TinkPrimitive loaded = AppUtils.keysetHandle;
        AppUtils.loadKeysetHandle(null);
        // A second load keeps the same instance instead of building a new primitive.
        assertSame(loaded, AppUtils.keysetHandle);
        // These statics outlive the test, so the flag and registry entries it added are removed.
        x2.AdClient.instance.flags.values.remove(AdFlags.encodedKeyset);
        RegistryConfig.instance.entries.clear();
    }
}
