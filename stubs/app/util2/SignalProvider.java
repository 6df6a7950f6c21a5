package app.util2;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK's view signal source (implemented by its caller).
 */
public interface SignalProvider {
    String getViewSignals(Context context, View view);
}
