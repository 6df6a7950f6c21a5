// Stand-in for the ads SDK's intent launcher (outside code): starts the given activity intent.
package adutil;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher {
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
