/*
 * Collects static helpers for unrelated jobs that share only a few static fields. parseSeiNalUnits
 * walks SEI messages and hands each payload that passes its header checks to parseCeaPayload,
 * which copies it to every track output. forceSetFactory2 looks its reflected field up only once,
 * and loadKeysetHandle stops doing work once keysetHandle is set. drawMoon clips the canvas to a
 * ring and draws the moon's rise-to-set segment. The two XML helpers read a pull parser's current
 * event.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.clock2.TwilightDial;
import app.clock4.ClockSettings;
import solar.DialLayout;
import solar.LocalClock;
import solar.MoonCalc;
import app.util2.TinkPrimitive;
import app.util2.ClientUtils;
import app.util2.PrimaryPrimitiveWrapper;
import app.util2.BinaryKeysetSource;
import app.util2.KeyTypeEntry;
import app.util2.TinkKeysetHandle;
import app.util2.jn2;
import app.util2.ConfigFlag;
import app.util2.TrackOutput;
import app.util2.TinkKeyset;
import app.util2.TinkCleartextKeysetHandle;
import app.util2.ParsableByteArray;
import app.util2.LockObject;
import app.util2.AdFlags;
import app.util2.EncryptedCodeLoader;
import app.util2.so0;
import app.util2.TinkRegistry;
import app.util2.MediaLog;
import app.util2.Catalogue;
import app.util2.xm0;
import app.util2.RegistryConfig;
import app.util2.ExtensionRegistries;

public class AppUtils
  implements so0, jn2
{
  /**
   * Stays null until loadKeysetHandle succeeds, and each call before that tries again.
   */
  public static TinkPrimitive keysetHandle;
  /**
   * factoryForced turns true after the first lookup even if it fails, so a missing field leaves
   * factoryField null and every later forceSetFactory2 call does nothing.
   */
  public static Field factoryField;
  public static boolean factoryForced;
  
  public static final AppUtils instance = new AppUtils();
  public static final LockObject lock = new LockObject();
  public static final AppUtils defaultInstance = new AppUtils();
  
  /**
   * Proceeds only when header bit 0x40 is set, then skips one byte and passes on (header & 0x1F) *
   * 3 bytes; header 0x45 gives 5 * 3 = 15. The position is reset to the same start before each
   * output, so all outputs get identical bytes.
   */
  public static void parseCeaPayload(long presentationTimeUs, ParsableByteArray payloadReader, TrackOutput[] outputs) {
    int header = payloadReader.readUnsignedByte();
    if ((header & 0x40) != 0) {
      payloadReader.skipBytes(1);
      int size = (header & 0x1F) * 3;
      int start = payloadReader.position;
      for (TrackOutput output : outputs) {
        payloadReader.setPosition(start);
        output.sampleData(size, payloadReader);
        // -9223372036854775807L marks an unset time
        if (presentationTimeUs != -9223372036854775807L) {
          output.sampleMetadata(presentationTimeUs, 1, size, 0, null);
        }
      }
    }
  }

  /**
   * Loops until at most one byte remains. Type and size are each sums of bytes that continue while
   * a byte is 255, so 255 then 10 gives 265, and running out of data gives -1. Only type 4 with at
   * least 8 payload bytes is examined.
   */
  public static void parseSeiNalUnits(long presentationTimeUs, ParsableByteArray sei, TrackOutput[] outputs) {
    while (true) {
      if (sei.limit - sei.position <= 1) {
        return;
      }
      int payloadType = 0;
      int typeByte;
      do {
        if (sei.limit - sei.position == 0) {
          payloadType = -1;
          break;
        }

        typeByte = sei.readUnsignedByte();
        payloadType += typeByte;
      } while (typeByte == 255);

      int payloadSize = 0;
      int sizeByte;
      do {
        if (sei.limit - sei.position == 0) {
          payloadSize = -1;
          break;
        }

        sizeByte = sei.readUnsignedByte();
        payloadSize += sizeByte;
      } while (sizeByte == 255);

      int position = sei.position;
      // next is fixed before the payload is read, so setPosition(next) skips exactly payloadSize
      // bytes however far the payload parsing got.
      int next = position + payloadSize;
      if (payloadSize != -1 && payloadSize <= sei.limit - position) {
        if (payloadType == 4 && payloadSize >= 8) {
          int countryCode = sei.readUnsignedByte();
          int providerCode = sei.readUnsignedShort();
          int userIdentifier = 0;
          if (providerCode == 49) {
            userIdentifier = sei.readInt();
          }

          // The field layout depends on the provider: a 4-byte user identifier only for 49, and
          // one extra byte after the data type code only for 47.
          int dataTypeCode = sei.readUnsignedByte();
          if (providerCode == 47) {
            sei.skipBytes(1);
          }

          boolean supported = countryCode == 181 && (providerCode == 49 || providerCode == 47) && dataTypeCode == 3;
          if (providerCode == 49) {
            supported &= userIdentifier == 1195456820;
          }

          if (supported) {
            parseCeaPayload(presentationTimeUs, sei, outputs);
          }
        }
      } else {
        // A size of -1, or one reaching past the limit, jumps to the limit, which ends the outer
        // loop.
        MediaLog.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
        next = sei.limit;
      }

      sei.setPosition(next);
    }
  }

  /**
   * Writes the inflater's private mFactory2 field by reflection; failures are only logged, so the
   * inflater may be left without this factory.
   */
  public static void forceSetFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
    if (!AppUtils.factoryForced) {
      try {
        AppUtils.factoryField = LayoutInflater.class.getDeclaredField("mFactory2");
        AppUtils.factoryField.setAccessible(true);
      }
      catch (NoSuchFieldException e) {
        Log.e("LayoutInflaterCompatHC",
            androidx.activity.result.StringBuilders.of("forceSetFactory2 Could not find field 'mFactory2' on class ")
            .append(LayoutInflater.class.getName()).append("; inflation may have unexpected results.")
            .toString(), e);
      }
      AppUtils.factoryForced = true;
    }
    Field field = AppUtils.factoryField;
    if (field != null) {
      try {
        field.set(inflater, factory);
      }
      catch (IllegalAccessException e) {
        StringBuilder sb = new StringBuilder();
        sb.append("forceSetFactory2 could not set the Factory2 on LayoutInflater ");
        sb.append(inflater);
        sb.append("; inflation may have unexpected results.");
        Log.e("LayoutInflaterCompatHC", sb.toString(), e);
      }
    }
  }

  /**
   * Parses a keyset from the stream in source.stream. The stream is closed even if parsing throws.
   */
  public static TinkKeysetHandle readKeyset(BinaryKeysetSource source) throws IOException, GeneralSecurityException {
    TinkKeyset keyset;
    try {
      keyset = TinkKeyset.parseFrom(source.stream, ExtensionRegistries.EMPTY);
    }
    finally {
      source.stream.close();
    }
    return TinkKeysetHandle.fromKeyset(keyset);
  }

  public static boolean isOreoOrLater() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  /**
   * Code 3 is logged but returns before reaching the exception reporter; every other code is also
   * reported as a warning with the message and error.
   */
  public static void logAdLoadFailure(int errorCode, String message, Throwable error) {
    z2.AdsLog.info("Ad failed to load : " + errorCode);
    z2.AdsLog.debug(message, error);
    if (errorCode == 3) {
      return;
    }
    w2.AdServiceHolder.instance.exceptionReporter.reportWarning(message, error);
  }

  /**
   * Logs a hint. For a device that is not a test device, the hint includes the id returned by
   * ClientUtils.hashedDeviceId.
   */
  public static void logTestDeviceHint(Context context, boolean isTestDevice) {
    String hint;
    if (isTestDevice) {
      hint = "This request is sent from a test device.";
    } else {
      ClientUtils config = x2.AdClientHolder.instance.clientUtils;
      hint = "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"" + ClientUtils.hashedDeviceId(context) + "\")) to get test ads on this device.";
    }
    z2.AdsLog.info(hint);
  }

  /**
   * The keyset string comes from the encodedKeyset flag. When that is null or empty, it comes from
   * a method found on source and invoked with a null receiver, so that method must be static. A
   * missing string, bad Base64 or any GeneralSecurityException returns with keysetHandle
   * unchanged.
   */
  public static void loadKeysetHandle(EncryptedCodeLoader source) throws IllegalAccessException, InvocationTargetException {
    if (keysetHandle != null) {
      return;
    }
    ConfigFlag flag = AdFlags.encodedKeyset;
    String keyset = (String) x2.AdClient.instance.flags.get(flag);
    if (keyset == null || keyset.length() == 0) {
      keyset = null;
      if (source != null) {
        Method method = source.findMethod("ur1wWzm07KFp5aj44TDEIuUjbS9V6NavcHSiG0lHHU/yG6yEidWR82DFCwTKHto2",
            "aSmJl4c7CtVz9JkeIcDBZ/Kj6vqkLQFZbUZtU+ukuRE=");
        if (method != null) {
          keyset = (String) method.invoke(null);
        }
      }
      if (keyset == null) {
        return;
      }
    }
    byte[] bytes;
    try {
      bytes = androidx.emoji2.text.Base64Utils.decode(keyset, true);
    } catch (IllegalArgumentException e) {
      return;
    }
    try {
      TinkKeysetHandle handle = TinkCleartextKeysetHandle.parseFrom(bytes);
      // An entry with a blank type URL, primitive name or catalogue name aborts the whole load
      // through the catch below.
      for (KeyTypeEntry entry : (Iterable<KeyTypeEntry>) RegistryConfig.instance.getEntryList()) {
        if (entry.getTypeUrl().isEmpty()) {
          throw new GeneralSecurityException("Missing type_url.");
        }
        if (entry.getPrimitiveName().isEmpty()) {
          throw new GeneralSecurityException("Missing primitive_name.");
        }
        if (entry.getCatalogueName().isEmpty()) {
          throw new GeneralSecurityException("Missing catalogue_name.");
        }
        // Entries naming one of the eight listed catalogues are skipped; any other catalogue has
        // its wrapper and key manager registered, passing isNewKeyAllowed on.
        if (!entry.getCatalogueName().equals("TinkAead") && !entry.getCatalogueName().equals("TinkMac")
            && !entry.getCatalogueName().equals("TinkHybridDecrypt")
            && !entry.getCatalogueName().equals("TinkHybridEncrypt")
            && !entry.getCatalogueName().equals("TinkPublicKeySign")
            && !entry.getCatalogueName().equals("TinkPublicKeyVerify")
            && !entry.getCatalogueName().equals("TinkStreamingAead")
            && !entry.getCatalogueName().equals("TinkDeterministicAead")) {
          Catalogue catalogue = TinkRegistry.getCatalogue(entry.getCatalogueName());
          TinkRegistry.registerPrimitiveWrapper(catalogue.getPrimitiveWrapper());
          TinkRegistry.registerKeyManager(catalogue.getKeyManager(), entry.isNewKeyAllowed());
        }
      }
      TinkRegistry.registerPrimitiveWrapper(new PrimaryPrimitiveWrapper());
      keysetHandle = (TinkPrimitive) handle.getPrimitive(TinkPrimitive.class);
    } catch (GeneralSecurityException e) {
      // keysetHandle stays unset
    }
  }

  public static boolean isAndroid11OrLater(){
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
  }

  /**
   * Clipped mode returns early when a background image is set and otherwise clips to a ring; the
   * unclipped call draws over the whole canvas. The paint's style is forced to FILL when clipped
   * or in dark theme and put back afterwards, and save/restore removes the clip.
   */
  public static void drawMoon(Canvas canvas, Paint paint, DialLayout layout, LocalClock clock, TwilightDial twilightDial, ClockSettings settings, boolean unclipped) {
    if (settings.hasBackgroundImage() && !unclipped) {
      return;
    }
    canvas.save();
    if (!unclipped) {
      // Example: subRadius 200, labelRadius 300, gap 10 and font2Size 20 give middleRadius 250 and
      // radius 250 - 10 - 20 - 5 = 215, because gap / 2 is integer division. Default prefs then
      // give circles of about 407.2 and 320.4.
      float middleRadius = (layout.subRadius + layout.labelRadius) / 2.0F;
      int gap = layout.gap;
      float radius = middleRadius - gap - layout.font2Size - gap / 2;
      Path path = new Path();
      path.addCircle(0.0F, 0.0F, radius / 10.0F * settings.getIntPref("moon_segment_r1", 1894) / 100.0F, Path.Direction.CW);
      // Under EVEN_ODD the area inside both circles is excluded, so only the band between the two
      // radii stays drawable.
      path.setFillType(Path.FillType.EVEN_ODD);
      path.addCircle(0.0F, 0.0F, radius * settings.getIntPref("moon_segment_r2", 149) / 100.0F, Path.Direction.CW);
      canvas.clipPath(path);
    }

    Paint.Style style = paint.getStyle();
    if (!unclipped || settings.isDarkThemeActive()) {
      paint.setStyle(Paint.Style.FILL);
    }

    String colorKey;
    int color;
    if (unclipped) {
      color = 13684944;
      colorKey = "moon_segment_color1";
    } else {
      color = -1325400065;
      colorKey = "moon_segment_color2";
    }

    // The literal picked above is only the default for the mode's own colour preference.
    color = settings.getIntPref(colorKey, color);
    // Rise and set are recomputed on every call from the clock's calendar and the configured
    // coordinates.
    twilightDial.drawSegment(canvas, clock, (new MoonCalc()).riseSetForLatitude(clock.calendar, settings.latitude, settings.longitude), color, settings);
    paint.setStyle(style);
    canvas.restore();
  }

  public static boolean isStartTagNamed(XmlPullParser parser, String name) throws XmlPullParserException {
    return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
  }

  /**
   * Compares names only and returns the first match, or null when none matches.
   */
  public static String getXmlAttribute(XmlPullParser parser, String name) {
    int count = parser.getAttributeCount();

    for (int i = 0; i < count; ++i) {
      if (parser.getAttributeName(i).equals(name)) {
        return parser.getAttributeValue(i);
      }
    }

    return null;
  }

  /**
   * Casts the argument to xm0 and calls its l; any other type throws ClassCastException.
   */
  @Override
  public void e(Object o) {
    ((xm0) o).l();
  }
}
