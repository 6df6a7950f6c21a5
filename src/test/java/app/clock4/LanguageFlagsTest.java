package app.clock4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageFlagsTest {

    @Test
    public void readsTheStoredLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(LanguageFlags.getCustomLocale(context));
        context.getSharedPreferences("basic_settings", Context.MODE_PRIVATE).edit()
                .putString("customLanguage", "de").commit();
        assertEquals(new Locale("de"), LanguageFlags.getCustomLocale(context));
    }
}
