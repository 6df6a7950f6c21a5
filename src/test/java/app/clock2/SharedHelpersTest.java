/*
 * Tests three groups of static helpers in SharedHelpers. Drawing a dial with rahukalam enabled
 * leaves the period's start, its end and an inside flag in static fields. getKeyTemplate looks up
 * a Tink key template by name and throws GeneralSecurityException for a name it does not know.
 * addCallback and addCallbackWithListener attach a listener to a future only while the
 * attachCallbacks flag is on. The test also checks getCode against two KindSource kinds.
 */
package app.clock2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.crypto.tink.aead.AesGcmKeyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

import app.util2.FutureUtils;
import app.util2.OutcomeListener;
import app.util2.KindSource;
import app.util2.BooleanFlag;
import render.ClockDrawer;
import solar.LocalClock;
import solar.TwilightTimes;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void theDialStoresTheRahukalamPeriodForTheDateLine() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh prefix keeps these stored preferences apart from those written by other tests.
        ClockSettings settings = new ClockSettings(app, "rahu_", null, null);
        settings.latitude = 47.3769f;
        settings.longitude = 8.5417f;
        settings.timeZone = TimeZone.getTimeZone("Europe/Zurich");
        settings.showRahukalam = true;
        GregorianCalendar friday = new GregorianCalendar(settings.timeZone);
        // clear() zeroes the fields that the following set leaves alone, such as seconds and
        // milliseconds, so the moment is exactly local noon.
        friday.clear();
        friday.set(2024, 5, 21, 12, 0);
        LocalClock clock = new LocalClock(settings);
        // The clock is pointed at this fixed moment before refresh, so the result does not depend
        // on when the test runs.
        clock.lastUpdate = friday.getTimeInMillis();
        clock.refresh(settings);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The rahukalam fields are set only as a side effect of drawing, so a real draw into a
        // small bitmap is needed.
        new ClockDrawer(app).draw(new Canvas(bitmap), clock, ClockTheme.create(settings), settings);

        // Friday marks the fourth eighth of daylight; noon lies inside it.
        TwilightTimes day = settings.twilightTimes.findMode(3);
        // Worked example: with rise and set at 5 and 21, an eighth is 2. The period then starts at
        // 5 + 3·2 = 11 and ends at 13, which contains noon.
        float eighth = (day.setTime - day.riseTime) / 8;
        assertEquals(day.riseTime + 3 * eighth, SharedHelpers.rahukalamStart, 1e-3f);
        assertEquals(SharedHelpers.rahukalamStart + eighth, SharedHelpers.rahukalamEnd, 1e-3f);
        assertTrue(SharedHelpers.inRahukalam);
    }

    @Test
    public void keyTemplatesAreFoundByNameOrRefused() throws Exception {
        // Registering the AES-GCM key manager makes its named templates available to the lookup.
        AesGcmKeyManager.register(true);
        assertEquals("type.googleapis.com/google.crypto.tink.AesGcmKey",
                SharedHelpers.getKeyTemplate("AES128_GCM").template.getTypeUrl());
        try {
            // No key manager registered in this test offers this name, so the lookup is refused
            // and the message carries the name.
            SharedHelpers.getKeyTemplate("AES256_SIV");
            fail();
        } catch (GeneralSecurityException e) {
            assertEquals("cannot find key template: AES256_SIV", e.getMessage());
        }
    }

    @Test
    public void callbacksAreAttachedOnlyWhileTheFlagIsOn() {
        List<Object> seen = new ArrayList<>();
        OutcomeListener listener = new OutcomeListener() {
            @Override public void onSuccess(Object result) { seen.add(result); }
            @Override public void onFailure(Throwable error) { seen.add(error); }
        };
        // The flag is still off, so nothing is attached and "off" never reaches the list.
        SharedHelpers.addCallback(FutureUtils.immediateFuture("off"), listener);
        BooleanFlag.attachCallbacks.value = Boolean.TRUE;
        SharedHelpers.addCallback(FutureUtils.immediateFuture("on"), listener);
        // Both the reporter and the listener add to the same list, yet "with reporter" appears
        // only once, so only one of them received the value.
        SharedHelpers.addCallbackWithListener(FutureUtils.immediateFuture("with reporter"), seen::add, listener, true);
        // Resetting the static flag keeps it from leaking into other tests.
        BooleanFlag.attachCallbacks.value = Boolean.FALSE;
        assertEquals(List.of("on", "with reporter"), seen);

        // getCode maps kind 2 to 7 and kind 3 to 23.
        assertEquals(7, SharedHelpers.getCode(new KindSource(2)));
        assertEquals(23, SharedHelpers.getCode(new KindSource(3)));
    }
}
