package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.Size;
import android.util.SizeF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SupportHelpersTest {

    @Test
    public void localeListsCompareByValue() {
        LocaleListWrapper us = new LocaleListWrapper(new k_2(Locale.US));
        assertEquals(us, new LocaleListWrapper(new k_2(Locale.US)));
        assertEquals(us.hashCode(), new LocaleListWrapper(new k_2(Locale.US)).hashCode());
        assertNotEquals(us, new LocaleListWrapper(new k_2(Locale.FRANCE)));

        Configuration configuration = new Configuration();
        configuration.setLocales(new LocaleList(Locale.FRANCE, Locale.US));
        assertEquals(new LocaleList(Locale.FRANCE, Locale.US), ConfigurationLocales.getLocales(configuration));
    }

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

    @Test
    public void bundleHelpersPutNonNullBundleAndKey() {
        Bundle bundle = new Bundle();
        Binder binder = new Binder();
        BundleSizeHelper.putSize(bundle, "size", new Size(3, 4));
        BundleSizeHelper.putSizeF(bundle, "sizeF", new SizeF(1.5f, 2f));
        BundleBinderHelper.putBinder(bundle, "binder", binder);
        assertEquals(new Size(3, 4), bundle.getSize("size"));
        assertEquals(new SizeF(1.5f, 2f), bundle.getSizeF("sizeF"));
        assertSame(binder, bundle.getBinder("binder"));
        try {
            BundleBinderHelper.putBinder(bundle, null, binder);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            BundleSizeHelper.putSize(null, "size", null);
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
