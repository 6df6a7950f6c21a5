package app.clock2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import app.util2.FutureUtils;
import app.util2.i12;
import app.util2.ro1;
import app.util2.tl1;
import app.util2.tq;
import app.util2.u12;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void keyTemplatesAreFoundByNameOrRefused() throws Exception {
        i12 template = new i12();
        u12.g.put("AES128_GCM", template);
        assertSame(template, SharedHelpers.getKeyTemplate("AES128_GCM"));
        try {
            SharedHelpers.getKeyTemplate("AES256_SIV");
            fail();
        } catch (GeneralSecurityException e) {
            assertEquals("cannot find key template: AES256_SIV", e.getMessage());
        }
    }

    @Test
    public void callbacksAreAttachedOnlyWhileTheFlagIsOn() {
        List<Object> seen = new ArrayList<>();
        ro1 listener = new ro1() {
            @Override public void b(Object result) { seen.add(result); }
            @Override public void a(Throwable error) { seen.add(error); }
        };
        SharedHelpers.addCallback(FutureUtils.immediateFuture("off"), listener);
        tq.c.value = Boolean.TRUE;
        SharedHelpers.addCallback(FutureUtils.immediateFuture("on"), listener);
        SharedHelpers.addCallbackWithListener(FutureUtils.immediateFuture("with reporter"), seen::add, listener, true);
        tq.c.value = Boolean.FALSE;
        assertEquals(List.of("on", "with reporter"), seen);

        assertEquals(7, SharedHelpers.getCode(new tl1(2)));
        assertEquals(23, SharedHelpers.getCode(new tl1(3)));
    }
}
