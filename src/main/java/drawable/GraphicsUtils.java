/*
 * Collects unrelated static helpers. One group turns SVG-style path text into PathCommand arrays
 * and android Path objects, checks whether two command arrays can be morphed and copies them.
 * Others build an AdRequestParcel from AdRequestData, read a seek table from a ByteReader, check
 * for nulls, write optional Bundle entries and load an HTML asset into a WebView with colors
 * changed for the night or day theme. Apart from the static fields, no state is shared between
 * these methods.
 */
package drawable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import adconfig.RequestSettings;

import adrequest.AdClientSettings;
import adrequest.AdConfig;
import adrequest.AdRequestData;
import adrequest.AdRequestParcel;
import adrequest.StringOrder;

import ads.AdTestDevice;
import ads.ByteReader;
import ads.CounterState;
import ads.DefaultState;
import ads.SeekPoints;
import ads.ValueProvider;

import graphics.PathCommand;

/**
 * As a ValueProvider its only shown behaviour is getVersion, which always reports -1.
 */
public class GraphicsUtils implements ValueProvider {

    /**
     * Cuts the text at each command letter, then splits the numbers after that letter into floats.
     * For example "M1,2L3-4z" yields M with 1 and 2, L with 3 and -4, and z with no values.
     * Returns null for null input.
     */
    public static PathCommand[] parsePathNodes(String pathData) {
        if (pathData == null) {
            return null;
        }
        int start = 0;
        int end = 1;

        ArrayList list = new ArrayList();
        // Each pass finds the next command letter at or after end, then turns the text from start
        // up to that letter into one command.
        while (end < pathData.length()) {
            // Find the start of the next command. 'e' and 'E' are not path commands,
            // they belong to the exponent of a float.
            while (end < pathData.length()) {
                char c = pathData.charAt(end);
                // A product of two differences is zero or negative only when c lies between the
                // bounds, so this tests for A to Z or a to z; for 'C' the product is 2 times -23,
                // which is negative.
                if ((((c - 'A') * (c - 'Z') <= 0) || ((c - 'a') * (c - 'z') <= 0))
                        && c != 'e' && c != 'E') {
                    break;
                }
                end++;
            }
            // Whitespace around the segment is trimmed, and empty segments, such as text before
            // the first letter, add no command.
            String s = pathData.substring(start, end).trim();
            if (s.length() > 0) {
                float val[];
                // A close command carries no numbers, so any text after z or Z in its segment is
                // ignored.
                if (s.charAt(0) == 'z' || s.charAt(0) == 'Z') {
                    val = new float[0];
                } else {
                    try {
                        // Each float needs at least one character, so the segment length is an
                        // upper bound on the count; copyFloats trims the array afterwards.
                        float[] results = new float[s.length()];
                        int count = 0;
                        int length = s.length();
                        // Index 0 holds the command letter, so number scanning starts at 1.
                        int startPosition = 1;
                        while (startPosition < length) {
                            boolean foundSeparator = false;
                            boolean endWithNegOrDot = false;
                            boolean secondDot = false;
                            boolean isExponential = false;
                            int endPosition = startPosition;
                            // find the end of the current float
                            for (; endPosition < s.length(); endPosition++) {
                                boolean isPrevExponential = isExponential;
                                isExponential = false;
                                char current = s.charAt(endPosition);
                                switch (current) {
                                    case ' ':
                                    case ',':
                                        foundSeparator = true;
                                        break;
                                    case '-':
                                        // A '-' starts a new number unless it opens the current
                                        // one or follows an exponent, so "1-2" gives 1 and -2
                                        // while "1e-2" stays one number.
                                        if (endPosition != startPosition && !isPrevExponential) {
                                            foundSeparator = true;
                                            endWithNegOrDot = true;
                                        }
                                        break;
                                    case '.':
                                        // A second '.' starts a new number, e.g. "1.5.5" gives 1.5
                                        // and .5.
                                        if (!secondDot) {
                                            secondDot = true;
                                        } else {
                                            foundSeparator = true;
                                            endWithNegOrDot = true;
                                        }
                                        break;
                                    case 'e':
                                    case 'E':
                                        isExponential = true;
                                        break;
                                    default:
                                        break;
                                }
                                if (foundSeparator) {
                                    break;
                                }
                            }
                            // Back-to-back separators such as ", " produce an empty range here,
                            // which adds no value.
                            if (startPosition < endPosition) {
                                results[count++] = Float.parseFloat(s.substring(startPosition, endPosition));
                            }
                            // a '-' or second '.' starts the next float, a separator is skipped
                            if (!endWithNegOrDot) {
                                endPosition++;
                            }
                            startPosition = endPosition;
                        }
                        // Shrinks the buffer to the count of numbers parsed, e.g. segment "L3 4"
                        // has a buffer of 4 but keeps 2 floats.
                        val = copyFloats(results, count);
                    } catch (NumberFormatException e) {
                        // The wrapped error names the failing segment, not the whole path text.
                        throw new RuntimeException("error in parsing \"" + s + "\"", e);
                    }
                }
                char type = s.charAt(0);
                list.add(new PathCommand(type, val));
            }
            // The next segment starts at the command letter just found.
            start = end;
            end++;
        }
        // When the text ends in a command letter the outer loop stops before reading it, so that
        // single letter is added here with no values. When the last segment was already cut at the
        // end of the text, start equals the length and nothing is added.
        if ((end - start) == 1 && start < pathData.length()) {
            char type = pathData.charAt(start);
            float val[] = new float[0];
            list.add(new PathCommand(type, val));
        }
        return (PathCommand[]) list.toArray(new PathCommand[list.size()]);
    }

    /**
     * Returns null for null text; an error from PathCommand.toPath is rethrown with the full path
     * text in its message.
     */
    public static Path createPath(String pathData) {

        Path temporaryPath = new Path();
        PathCommand[] nodes = parsePathNodes(pathData);
        if (nodes != null) {
            try {
                PathCommand.toPath(nodes, temporaryPath);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error in parsing " + pathData, e);
            }
            return temporaryPath;
        }
        return null;
    }

    /**
     * Two arrays can morph only when both are non-null, equal in length and match at each index in
     * command letter and parameter count; the values themselves may differ.
     */
    public static boolean canMorph(PathCommand[] paramFrom,
                                     PathCommand[] paramTo) {
        if (paramFrom == null || paramTo == null) {
            return false;
        }

        if (paramFrom.length != paramTo.length) {
            return false;
        }

        for (int i = 0; i < paramFrom.length; i ++) {
            if (paramFrom[i].type != paramTo[i].type
                    || paramFrom[i].params.length != paramTo[i].params.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns an array of exactly end floats, copying no more than the original holds; a negative
     * end throws IllegalArgumentException.
     */
    public static float[] copyFloats(float[] original, int end) {
        if (end < 0) {
            throw new IllegalArgumentException();
        }
        if (0 > original.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int copyLength = Math.min(end, original.length);
        // When end exceeds the original length, the extra slots stay 0, e.g. copying 2 values into
        // a size of 4 gives [a, b, 0, 0].
        float[] result = new float[end];
        System.arraycopy(original, 0, result, 0, copyLength);
        return result;
    }


    /**
     * Builds a new array in which each node is created through the PathCommand copy constructor;
     * null input gives null.
     */
    public static PathCommand[] copyNodes(PathCommand[] source) {
        if (source == null) return null;

        PathCommand[] copy = new PathCommand[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathCommand(source[i]);
        }
        return copy;
    }

    /**
     * instance and fallbackInstance are two separate objects, so identity checks between them
     * fail.
     */
    public static final GraphicsUtils instance = new GraphicsUtils();

    @Override
    public Object getVersion() {
        // The int is autoboxed to an Integer.
        return -1;
    }

    public static final DefaultState cacheLock;
    static {
        cacheLock = new DefaultState();
    }

    public static final CounterState zeroPool;
    static {
        zeroPool = new CounterState(0);
    }

    public static final GraphicsUtils fallbackInstance = new GraphicsUtils();

    /**
     * Fills an AdRequestParcel from the request's fields plus the global request settings. It also
     * finds the class that called an ad loadAd method, by walking the current stack trace.
     */
    public static AdRequestParcel buildAdRequest(Context context, AdRequestData adRequest) {
        Date birthday = adRequest.birthday;
        // A missing birthday is sent as -1 instead of a time in milliseconds.
        long birthdayMs = birthday != null ? birthday.getTime() : -1;
        int gender = adRequest.gender;
        Set keywords = adRequest.keywords;
        // An empty keyword set is sent as null; otherwise an unmodifiable list copy of the set is
        // sent.
        List keywordsUnmod = !keywords.isEmpty() ? Collections.unmodifiableList(new ArrayList(keywords)) : null;

        RequestSettings configuration = AdClientSettings.get().requestSettings;
        AdTestDevice adManager = AdConfig.instance.adTestDevice;
        String androidId = app.util2.ClientUtils.hashedDeviceId(context);
        // The device counts as a test device if its hashed id is listed in the request or in the
        // global settings.
        boolean testDevice = adRequest.testDevices.contains(androidId);
        if (!testDevice) {
            // getClass() throws a NullPointerException when the settings are null, before the id
            // lists are read.
            configuration.getClass();
            testDevice = (new ArrayList(configuration.testDeviceIds)).contains(androidId);
        }
        // Null when the network extras hold no bundle under the AdMob adapter's class name.
        Bundle admobExtras = adRequest.networkExtras.getBundle(AdMobAdapter.class.getName());
        Context appContext = context.getApplicationContext();
        String callerClassName = null;
        String packageName = null;
        // The caller lookup and package trimming are skipped without an application context, and
        // callerClassName stays null.
        if (appContext != null) {
            packageName = appContext.getPackageName();
            StackTraceElement stackTrace[] = Thread.currentThread().getStackTrace();
            int i = 0;
            do {
                // Stops one element before the end so that stackTrace[i + 1] always exists.
                if (i + 1 >= stackTrace.length) {
                    break;
                }
                StackTraceElement stackElement = stackTrace[i];
                String className = stackElement.getClassName();
                // Matches a frame whose method is loadAd on one of the ad classes named in
                // AdTestDevice; the frame after it is taken as the caller.
                if ("loadAd".equalsIgnoreCase(stackElement.getMethodName()) && (AdTestDevice.adViewClass.equalsIgnoreCase(className) || AdTestDevice.adLoaderClass.equalsIgnoreCase(className) || AdTestDevice.interstitialClass.equalsIgnoreCase(className) || AdTestDevice.rewardedClass.equalsIgnoreCase(className) || AdTestDevice.rewardedInterstitialClass.equalsIgnoreCase(className) || AdTestDevice.appOpenClass.equalsIgnoreCase(className))) {
                    callerClassName = stackTrace[i + 1].getClassName();
                    break;
                }
                i++;
            } while (true);
            if (packageName != null) {
                // Keeps the first package segment plus at most two more, e.g. "a.b.c.d.e" becomes
                // "a.b.c".
                StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
                StringBuilder packageBuilder = new StringBuilder();
                if (tokenizer.hasMoreElements()) {
                    packageBuilder.append(tokenizer.nextToken());
                    int tokens = 2;
                    do {
                        if (tokens <= 0 || !tokenizer.hasMoreElements()) {
                            break;
                        }
                        packageBuilder.append(".");
                        packageBuilder.append(tokenizer.nextToken());
                        tokens--;
                    } while (true);
                    packageName = packageBuilder.toString();
                }
                // A caller inside the app's own trimmed package is cleared, so only callers from
                // other packages are reported.
                if (callerClassName != null && callerClassName.contains(packageName)) {
                    callerClassName = null;
                }
            } else {
                callerClassName = null;
            }
        }

        boolean designedForFamilies = adRequest.designedForFamilies;

        RequestSettings requestSettings = AdClientSettings.get().requestSettings;
        int childDirectedTreatment = adRequest.childDirectedTreatment;
        requestSettings.getClass();
        // Values below -1 are raised to -1.
        childDirectedTreatment = Math.max(childDirectedTreatment, -1);
        // This is always -1.
        int tagForUnderAge = Math.max(-1, -1);
        String maxAdContentRating = Collections.max(Arrays.asList(null, ""), StringOrder.comparator);
        ArrayList neighboringContentUrls = new ArrayList(adRequest.contentUrls);
        // Keyword and exclusion lists are passed as unmodifiable copies, and content URLs as a new
        // ArrayList copy.
        return new AdRequestParcel(8, birthdayMs, admobExtras, gender, keywordsUnmod, testDevice, childDirectedTreatment, false,
                null, null, null, null, adRequest.networkExtras, adRequest.customTargeting,
                Collections.unmodifiableList(new ArrayList(adRequest.exclusions)), null, callerClassName, designedForFamilies, null, tagForUnderAge, maxAdContentRating, neighboringContentUrls, adRequest.requestTimeout, null);

    }


    /**
     * Reads a block made of one skipped byte, a length, and fixed-size entries, each an offset and
     * a size followed by two skipped bytes. It returns the parallel offset and size arrays and
     * leaves the reader just past the block.
     */
    public static SeekPoints parseSeekTable(ByteReader parsableByteArray) {
        parsableByteArray.skipBytes(1);
        int length = parsableByteArray.readLength();
        // The end position is computed right after the length is read, so the reader can be moved
        // there later however many entries were read.
        long endOfSamples = (long) parsableByteArray.position + length;
        // each entry takes 18 bytes
        int sampleCount = length / 18;
        // For example, a length of 54 gives 3 entries, and a length of 20 gives 1 entry plus 2
        // bytes skipped at the end.
        long[] offsets = new long[sampleCount];
        long[] sizes = new long[sampleCount];

        int i;
        for (i = 0; i < sampleCount; i++) {
            long offset = parsableByteArray.readLong();
            // An offset of -1 ends the table early; both arrays are cut to the i entries read so
            // far, and its size is not read.
            if (offset == -1) {
                offsets = Arrays.copyOf(offsets, i);
                sizes = Arrays.copyOf(sizes, i);
                break;
            }
            offsets[i] = offset;
            sizes[i] = parsableByteArray.readLong();
            parsableByteArray.skipBytes(2);
        }

        // Moves past any entries not read and any remainder bytes, so the caller continues right
        // after the block.
        parsableByteArray.skipBytes((int) (endOfSamples - parsableByteArray.position));
        return new SeekPoints(offsets, sizes);
    }

    /**
     * Throws a NullPointerException for a null value and does nothing otherwise.
     */
    public static void checkProvided(Object object) {
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * The message uses the canonical name of the given class, e.g. "java.lang.String must be set".
     */
    public static void checkRequired(Object object, Class type) {
        if(object == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    /**
     * The value is written only when predicate is true, even if it is null.
     */
    public static void putStringIf(Bundle bundle, String key, String value, boolean predicate) {
        if(predicate) {
            bundle.putString(key, value);
        }
    }

    public static void putStringIfNotNull(Bundle bundle, String key, String value) {
        if(value != null) {
            bundle.putString(key, value);
        }
    }

    public static Bundle getNestedBundle(Bundle bundle, String key) {
        Bundle nested = bundle.getBundle(key);
        // A missing entry gives a new empty Bundle that is not stored under the key, so changes to
        // it do not reach the outer bundle.
        return nested == null ? new Bundle() : nested;
    }

    /**
     * Loads an HTML asset into the WebView with JavaScript enabled. If the colors differ from the
     * defaults, it swaps the body and header colors in the text before loading; any failure is
     * only printed.
     */
    public static void loadAssetHtml(Activity activity, WebView webView, String filename, int bgColor, int fgColor) {
        webView.setScrollContainer(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(bgColor);
        try {
            InputStream instream = activity.getAssets().open(filename);
            // The buffer size comes from available(), and the text is then read with a single read
            // call.
            int size = instream.available();
            byte[] buffer = new byte[size];
            instream.read(buffer);
            instream.close();
            String content = new String(buffer);

            // adapt content to match night / day switch
            if (bgColor != 0xFFFFF5DF //default "parchment" background color
                    || fgColor != 0xFF000000) {
                String bgColorHex = Integer.toHexString(bgColor);
                // Left-pads with zeros to eight hex digits, so a color with a low alpha, e.g.
                // 0x0A112233, becomes "0a112233".
                while (bgColorHex.length() < 8)
                    bgColorHex = "0" + bgColorHex;
                // Dropping the first two digits removes the alpha, e.g. "ff202020" becomes
                // "202020".
                bgColorHex = bgColorHex.substring(2, 8);
                String fgColorHex = String.format("%08x", fgColor);
                fgColorHex = fgColorHex.substring(2, 8);
                // The header colour is bg and fg blended at 0.2.
                int headerColor = androidx.core.graphics.ColorUtils.blendARGB(bgColor, fgColor, 0.2f);
                // For example, a black background with a white foreground blends to 51 per
                // channel, giving "333333".
                String headerColorHex = String.format("%08x", headerColor).substring(2, 8);
                // Both replacements work only when the asset contains these exact style strings;
                // any other text is left unchanged.
                content = content.replace("<body style=\"background-color:#FFF5DF; color:#000000;\">", "<body style=\"background-color:#" + bgColorHex + "; color:#" + fgColorHex + ";\">");
                content = content.replace(".header { background-color: #1F81B5; color:white;", ".header { background-color: #" + headerColorHex + "; color:#" + fgColorHex + ";");
            }

            // The asset folder is the base URL, so relative links and images in the HTML resolve
            // against the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            // On any failure the WebView receives no content.
            e.printStackTrace();
        }
    }

}
