// Stand-in for the ads SDK's calendar-event request (outside code): the event an ad asks to add to
// the calendar, and the error report when that is refused. Errors go to the log.
package app.util2;

import android.content.Context;
import android.util.Log;

public class CalendarEvent {
    public Context context;
    public String title;
    public String location;
    public String description;
    public long beginTime = -1L;
    public long endTime = -1L;

    public void reportError(String message) {
        Log.w("CalendarEvent", message);
    }
}
