/*
 * Gathers static helpers and fixed-default hooks used by the clock app and its ad layer.
 * renderViewportBitmap draws a square clock preview by changing style flags on a shared
 * ClockDrawer for one draw and then restoring them. toJson builds a request/response JSON tree
 * from an AdResponse. isInstantApp caches its answer in two static fields under the class lock,
 * and shareFile sends a file through a FileProvider chooser. checkFrameHeader reads a frame header
 * from a ParsableByteArray in a set order, calling getBlockLength partway through so that optional
 * length and rate bytes are consumed before the trailing checksum byte.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;

import androidx.core.content.FileProvider;

import ch.zennelin.twinclock.R;

import render.ClockDrawer;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

import app.clock.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.MoreExecutors;

import solar.LocalClock;

import org.json.JSONException;
import org.json.JSONObject;

import v5.Intrinsics;

import w2.AdServiceHolder;

import x2.AdClientHolder;
import x2.AdClient;

import app.util2.AdResponseJson;
import app.util2.TimeConverter;
import app.util2.RejectionPropagatingExecutor;
import app.util2.AdSessionWebViewClient;
import app.util2.TinkBugException;
import app.util2.ParsableByteArray;
import app.util2.AdFlags;
import app.util2.SampleNumberHolder;
import app.util2.AdResponse;
import app.util2.re0;
import app.util2.FlacStreamMetadata;
import app.util2.AdWebViewClient;
import app.util2.FailableFuture;
import app.util2.MediaUtil;
import app.util2.TinkBytes;
import app.util2.AdWebView;
import app.util2.AdWebViewSettings;

import z2.AdUtil;
import z2.AdsLog;

public class AdHelper implements TimeConverter, AdResponseJson {

    public static final re0 SHARED_INSTANCE = new re0(1);

    /**
     * Sizes the bitmap from the smaller side of R.id.preferenceViewport. A 720x1280 viewport gives
     * 720x720, and a missing viewport keeps 480x640 and gives 480x480. A viewport not yet laid out
     * (0x0) falls back to 320x426.67 and gives 320x320.
     */
    public static Bitmap renderViewportBitmap(Activity activity, ClockSettings clockSettings, ClockDrawer clockDrawer) {
        // Built once from clockSettings, so the drawing shows the moment of this call.
        LocalClock instantLocalClock = new LocalClock(clockSettings);

        // Determine desired bitmap dimensions from viewport size
        float viewportWidth = 480;
        float viewportHeight = 640;
        // Any exception from the lookup is swallowed, leaving the 480x640 starting values.
        try {
            View viewport = activity.findViewById(R.id.preferenceViewport);
            if (viewport != null) {
                viewportWidth = viewport.getWidth();
                viewportHeight = viewport.getHeight();
            }
        } catch (Exception ex) {
        }
        // Either side below 100 replaces both sides, so an unmeasured or tiny viewport cannot
        // yield a near-empty bitmap.
        if (viewportWidth < 100 || viewportHeight < 100) {
            // Go with defaults
            viewportWidth = 320.0F;
            viewportHeight = 426.66666F;
        }

        // Re-measure the viewport element, if we can still obtain it
        View viewport = activity.findViewById(R.id.preferenceViewport);
        // Overrides the fallback only when both sides now measure at least 100; otherwise the
        // earlier values stand.
        if (viewport != null && viewport.getWidth() >= 100 && viewport.getHeight() >= 100) {
            // Found the viewport element in this layout, re-measure it
            viewportWidth = viewport.getWidth();
            viewportHeight = viewport.getHeight();
        }

        // Force a square bitmap
        float bitmapWidth = Math.min(viewportWidth, viewportHeight);
        float bitmapHeight = Math.min(viewportWidth, viewportHeight);
        // The casts drop any fraction, so a side of 426.67 would become 426.
        int bitmapWidthInt = (int) bitmapWidth;
        int bitmapHeightInt = (int) bitmapHeight;

        // Allocate new bitmap
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidthInt, bitmapHeightInt, Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(bitmap);

        // stylePaints belongs to the caller's drawer, so outlined, showTicks and filled are saved
        // here and written back after the draw; later draws with the same drawer then see their
        // old values.
        boolean oldOutlined = clockDrawer.stylePaints.outlined;
        boolean oldShowTicks = clockDrawer.stylePaints.showTicks;
        boolean oldFilled = clockDrawer.stylePaints.filled;
        // For the preview, outlines are off and ticks are on, whatever the user's style says.
        clockDrawer.stylePaints.outlined = false;
        clockDrawer.stylePaints.showTicks = true;

        // Temporarily disable the hands while drawing
        boolean oldSunmoonhands = clockDrawer.stylePaints.showHands;
        clockDrawer.stylePaints.showHands = false;

        // Trigger clock drawing into the bitmapcanvas
        ClockTheme clockTheme = ClockTheme.create(clockSettings);
        // Draws into the bitmap through bitmapCanvas, with a theme created afresh from
        // clockSettings on every call.
        clockDrawer.draw(bitmapCanvas, instantLocalClock, clockTheme, clockSettings);

        // Writes the four saved flags back in place, returning the drawer to its previous style.
        clockDrawer.stylePaints.showHands = oldSunmoonhands;
        clockDrawer.stylePaints.outlined = oldOutlined;
        clockDrawer.stylePaints.showTicks = oldShowTicks;
        clockDrawer.stylePaints.filled = oldFilled;

        return bitmap;
    }

    public AdHelper() {}

    public AdHelper(int i) {}

    public void onContextReady(Context context) {
    }

    /**
     * Asks the telephony system service for its current network type and returns that constant
     * unchanged.
     */
    public int getNetworkTypeCode(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
    }

    /**
     * Each call creates a new AdSessionWebViewClient over source and settings; no client is reused
     * between sessions.
     */
    public AdWebViewClient newAdSession(AdWebView source, AdWebViewSettings settings, boolean flag) {
        return new AdSessionWebViewClient(source, settings, flag);
    }

    /**
     * Returns the same fixed code whatever context and telephonyManager are passed.
     */
    public int getErrorCode(Context context, TelephonyManager telephonyManager) {
        return 1001;
    }

    public int getApiVersion() {
        return 1;
    }

    public int getAudioMode(AudioManager audioManager) {
        return 0;
    }

    public WebResourceResponse buildWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, HashMap responseHeaders, InputStream inputStream) {
        return new WebResourceResponse(mimeType, encoding, inputStream);
    }

    /**
     * Identity conversion: convert(5000) returns 5000.
     */
    @Override
    public long convert(long value) {
        return value;
    }

    /**
     * Always answers false.
     */
    public boolean shouldSkip(Context context) {
        return false;
    }

    public void onPreStart(Activity activity) {
    }

    public boolean handleConfigChange(Activity activity, Configuration configuration) {
        return false;
    }

    @Override
    public JSONObject toJson(Object obj) throws JSONException {
        // obj must be an AdResponse; any other type throws ClassCastException here.
        AdResponse adResponseInfo = (AdResponse) obj;
        JSONObject result = new JSONObject();
        JSONObject request = new JSONObject();
        JSONObject response = new JSONObject();
        // The request URL and post body are added only when the includeRequestDetails flag is
        // true. A missing flag entry would throw NullPointerException on unboxing.
        if (((Boolean) AdClient.instance.flags.get(AdFlags.includeRequestDetails)).booleanValue()) {
            request.put("ad_request_url", adResponseInfo.request.requestUrl);
            request.put("ad_request_post_body", adResponseInfo.request.postBody);
        }
        // base_url and signals are written whatever the flag says.
        request.put("base_url", adResponseInfo.request.baseUrl);
        request.put("signals", adResponseInfo.signals);
        response.put("body", adResponseInfo.response.body);
        // Headers are turned into JSON through the shared client utilities rather than being put
        // in as they are.
        response.put("headers", AdClientHolder.instance.clientUtils.headersToJson(adResponseInfo.response.headers));
        response.put("response_code", adResponseInfo.response.code);
        response.put("latency", adResponseInfo.response.latency);
        result.put("request", request);
        result.put("response", response);
        // flags sits at the top level beside request and response, although it is read from the
        // request.
        result.put("flags", adResponseInfo.request.flags);
        return result;
    }

    /**
     * Callers must handle a null result, which comes back for the two uids below and whenever
     * setup throws.
     */
    public CookieManager getCookieManager(Context context) {
        AdUtil adUtil = AdServiceHolder.instance.adUtil;
        // No cookie manager for root (0) and system (1000) uids
        int myUid = android.os.Process.myUid();
        if (myUid == 0 || myUid == android.os.Process.SYSTEM_UID) {
            return null;
        }
        try {
            // createInstance is called before getInstance. A Throwable from either call is logged,
            // reported under the name below and turned into null.
            CookieSyncManager.createInstance(context);
            return CookieManager.getInstance();
        } catch (Throwable e) {
            AdsLog.error("Failed to obtain CookieManager.", e);
            AdServiceHolder.instance.exceptionReporter.reportError("ApiLevelUtil.getCookieManager", e);
            return null;
        }
    }

    /**
     * Returns a value from 1 to Integer.MAX_VALUE drawn from SecureRandom.
     */
    public static int randomNonZeroInt() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[4];
        int i = 0;
        while (i == 0) {
            secureRandom.nextBytes(bytes);
            // Masking the first byte with 0x7f clears the sign bit, so the result is never
            // negative. A draw that assembles to 0 keeps the loop going and is redrawn.
            i = (bytes[0] & 0x7f) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
        }
        return i;
    }

    /**
     * Accepts only '!' through '~'; a space or control character throws TinkBugException. An empty
     * string yields an empty array.
     */
    public static final TinkBytes fromPrintableAscii(String str) {
        byte[] bytes = new byte[str.length()];
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt < '!' || charAt > '~') {
                throw new TinkBugException("Not a printable ASCII character: " + charAt);
            }
            // The range check above keeps each char below 128, so the byte cast keeps its value.
            bytes[i] = (byte) charAt;
        }
        return TinkBytes.copyFrom(bytes);
    }

    /**
     * A null clockSettings throws NullPointerException. Result is cacheDir/temp/twinclock followed
     * by suffix; a failed mkdirs goes unreported.
     */
    public static final File getTempFile(Activity activity, ClockSettings clockSettings, String suffix) {
        clockSettings.getClass();
        File file = new File(activity.getCacheDir(), "temp");
        file.mkdirs();
        // No separator is added before suffix, so suffix ".png" gives cacheDir/temp/twinclock.png.
        return new File(file + "/twinclock" + suffix);
    }

    /**
     * These two fields are the cache for isInstantApp: the application context checked last, and
     * its answer.
     */
    public static Context appContext = null;
    public static Boolean instantAppCache = null;
    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A hit needs the very same application context object, compared with ==; any other
        // context recomputes.
        if (appContext != null && instantAppCache != null && appContext == applicationContext)
        {
            return instantAppCache.booleanValue();
        } else {
            // Cleared before recomputing, so if the lookup below throws, the null forces a fresh
            // check on the next call.
            instantAppCache = null;
            // From Oreo on, the package manager answers directly. Earlier releases are judged by
            // whether the instant-apps runtime class can be loaded.
            if (AppUtils.isOreoOrLater()) {
                instantAppCache = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    instantAppCache = Boolean.FALSE;
                }
            }
            // Stored after the answer is known, so the next call with this context returns the
            // cached value.
            appContext = applicationContext;
            return instantAppCache.booleanValue();
        }
    }

    /**
     * file must lie under a path exposed by the FileProvider whose authority is the package name
     * plus .fileprovider; otherwise getUriForFile throws IllegalArgumentException.
     */
    public static final void shareFile(Activity activity, File file, String mimeType, int subjectRes, int chooserTitleRes) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The receiving app can read the shared URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        // The URI is set both as the intent data, with mimeType, and as EXTRA_STREAM.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getText(subjectRes));
        String storeUrl = ("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The message text is the string resource, then a space, then the store address for this
        // package.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getText(R.string.menu_share_dl_sunclock_message) + " " + storeUrl);
        // Wrapping the intent in a chooser shows a picker titled from chooserTitleRes.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getText(chooserTitleRes)));
    }

    // Capacity for a hash map that is to hold the given number of entries
    public static final int hashMapCapacity(int expectedSize) {
        // Negative sizes come back unchanged.
        if (expectedSize < 0) {
            return expectedSize;
        }
        // Sizes 0 to 2 get one extra slot, so 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // Larger sizes are divided by the 0.75 load factor and one is added, so 12 gives 17 and
        // 100 gives 134. From 2^30 up, the capacity is Integer.MAX_VALUE.
        return expectedSize < 1073741824 ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }

    /**
     * Copies the first entry of map, in insertion order, into an immutable one-entry map. An empty
     * map throws NoSuchElementException from next().
     */
    public static final Map singletonFirstEntry(LinkedHashMap map) {
        Map.Entry next = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    // Maps a block size key to a length; -1 for keys without one
    public static int getBlockLength(int key, ParsableByteArray reader) {
        // Key 1 gives 192, key 3 gives 576 << 1 = 1152, key 5 gives 4608, key 9 gives 256 << 1 =
        // 512 and key 15 gives 32768.
        switch (key) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (key - 2);
            case 6:
                // Keys 6 and 7 read one or two more bytes from reader and add one, so a byte of
                // 255 gives 256. These reads advance reader.
                return reader.readUnsignedByte() + 1;
            case 7:
                return reader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (key - 8);
            default:
                return -1;
        }
    }

    // Checks a frame header against the stream info and ends with a checksum over the header bytes
    public static boolean checkFrameHeader(ParsableByteArray reader, FlacStreamMetadata streamInfo, int expectedMarker, SampleNumberHolder numberHolder) {
        // startPosition marks the first header byte, where the checksum loop below begins.
        int startPosition = reader.position;
        // Four bytes are read: the top 16 bits become the marker and the low 16 hold the key
        // fields.
        long header = reader.readUnsignedInt();
        long marker = header >>> 16;
        if (marker != expectedMarker) {
            return false;
        }
        // With the low marker bit set, number is stored as is; otherwise it is multiplied by
        // streamInfo.maxBlockSizeSamples.
        boolean markerBitSet = (marker & 1) == 1;
        // Bits 12-15 give the block size key, 8-11 the rate key, 4-7 the channel key and 1-3 the
        // sample size key.
        int blockSizeKey = (int) (header >> 12 & 15);
        int rateKey = (int) (header >> 8 & 15);
        int channelKey = (int) (header >> 4 & 15);
        int sampleSizeKey = (int) (header >> 1 & 7);
        // Channel key 0 to 7 must equal streamInfo.channels - 1, keys 8 to 10 need streamInfo.channels
        // of 2. Sample size key 0 matches any; the lowest header bit must be 0.
        if ((channelKey <= 7 ? channelKey == streamInfo.channels - 1 : channelKey <= 10 && streamInfo.channels == 2)
                && (sampleSizeKey == 0 || sampleSizeKey == streamInfo.bitsPerSampleLookupKey) && (header & 1) != 1) {
            long number;
            try {
                // The number follows the header bytes. A malformed encoding rejects the header
                // instead of letting the exception escape.
                number = reader.readUtf8EncodedLong();
            } catch (NumberFormatException e) {
                return false;
            }
            // E.g. number 3 with streamInfo.maxBlockSizeSamples of 4096 stores 12288.
            numberHolder.sampleNumber = markerBitSet ? number : number * streamInfo.maxBlockSizeSamples;
            // Called only after the number is read, because keys 6 and 7 take their length bytes
            // from the current position.
            int blockLength = getBlockLength(blockSizeKey, reader);
            // Keys without a length (-1) and lengths above streamInfo.maxBlockSizeSamples reject the
            // header.
            if (blockLength != -1 && blockLength <= streamInfo.maxBlockSizeSamples) {
                int rate = streamInfo.sampleRate;
                // Key 0 skips the check; 1 to 11 must equal streamInfo.sampleRateLookupKey; 12, 13 and
                // 14 read a value taken times 1000, as is, or times 10 against streamInfo.sampleRate; 15
                // fails.
                if (rateKey != 0) {
                    if (rateKey <= 11) {
                        if (rateKey != streamInfo.sampleRateLookupKey) {
                            return false;
                        }
                    } else if (rateKey == 12) {
                        // A byte of 48 matches a rate of 48000.
                        if (reader.readUnsignedByte() * 1000 != rate) {
                            return false;
                        }
                    } else {
                        if (rateKey > 14) {
                            return false;
                        }
                        // Key 13 with a value of 44100 matches 44100 as read. Key 14 needs 4410,
                        // since 4410 * 10 = 44100.
                        int value = reader.readUnsignedShort();
                        if ((rateKey == 14 ? value * 10 : value) != rate) {
                            return false;
                        }
                    }
                }
                // The checksum byte follows every optional field, so all earlier reads must have
                // taken place for it to be read from the right position.
                int checksum = reader.readUnsignedByte();
                int endPosition = reader.position;
                byte[] bytes = reader.data;
                int computed = 0;
                // Runs from startPosition to the byte before the checksum, so the checksum byte
                // itself is left out of computed.
                for (int index = startPosition; index < endPosition - 1; index++) {
                    // Each step looks up MediaUtil.CRC8_BYTES_BY_VALUE at the running value xor the next
                    // unsigned byte.
                    computed = MediaUtil.CRC8_BYTES_BY_VALUE[computed ^ bytes[index] & 0xff];
                }
                return checksum == computed;
            }
        }
        // Failing the channel, sample size or lowest-bit test ends here. On every false return,
        // reader stays advanced past whatever was read.
        return false;
    }

    public static Executor hookUpExecutor(Executor executor, FailableFuture target) {
        // A null executor throws NullPointerException; the direct executor comes back unwrapped, any
        // other executor is wrapped in RejectionPropagatingExecutor with target.
        executor.getClass();
        return executor == MoreExecutors.directExecutor() ? executor : new RejectionPropagatingExecutor(executor, target);
    }


}
