// Stand-in for the ads SDK's service singleton (outside code): only the member the app's calendar
// dialog reads, the intent launcher.
package services;

import adutil.IntentLauncher;

public final class AdService {
    public static final AdService instance = new AdService();

    public final IntentLauncher intentLauncher = new IntentLauncher();
}
