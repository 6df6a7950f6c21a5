/*
 * One class serves both steps, chosen by kind: the slow lookup runs off the main thread and the
 * view update runs on the handler's thread. The two steps share the result through
 * activity.address, which step 1 writes before it posts step 2.
 */
package lookup;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.TextView;

import ch.zennelin.sunday.ActivityLocationAuto;
import ch.zennelin.twinclock.R;

import java.util.List;
import java.util.Locale;

/**
 * Kind 1 runs on a worker thread: it reverse-geocodes the fix into activity.address and posts
 * kind 2 to the activity's handler, which shows the address.
 */
public final class AddressLookupRunnable implements Runnable {
    public final int kind;
    public final ActivityLocationAuto activity;
    public final Location location;

    public AddressLookupRunnable(int kind, ActivityLocationAuto activity, Location location) {
        this.kind = kind;
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        // Kinds other than 1 and 2 do nothing.
        switch (kind) {
            case 1: {
                String text = null;
                try {
                    Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                    // Only one result is asked for, so at most the first match is used.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        // The locality is preferred; a result without one falls back to its first
                        // address line, and if both are null text stays null.
                        text = address.getLocality();
                        if (text == null) {
                            text = address.getAddressLine(0);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a network error during the lookup, leaves text null, so
                    // the placeholder below is used.
                    e.printStackTrace();
                }
                // No address found: the same placeholder as without network.
                activity.address = text != null ? text : activity.getString(R.string.loc_no_city_gps);
                // Posting to the handler moves the view update onto the handler's thread; the new
                // instance carries the same location, which kind 2 does not read.
                activity.handler.post(new AddressLookupRunnable(2, activity, location));
                return;
            }
            case 2:
                ((TextView) activity.findViewById(R.id.loc_address)).setText(activity.address);
                return;
        }
    }
}
