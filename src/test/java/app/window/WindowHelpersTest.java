package app.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ActionMode;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowHelpersTest {

    @Test
    public void forwardsToTheWindowCallback() {
        List<String> calls = new ArrayList<>();
        Window.Callback callback = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[args.length - 1]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        assertTrue(WindowCallbackHelper.dispatchSearchRequested(callback, null));
        assertNull(WindowCallbackHelper.startActionMode(callback, null, ActionMode.TYPE_FLOATING));
        WindowPointerHelper.dispatchPointerCaptureChanged(callback, true);
        assertEquals(List.of("onSearchRequested null", "onWindowStartingActionMode 1",
                "onPointerCaptureChanged true"), calls);
    }
}
