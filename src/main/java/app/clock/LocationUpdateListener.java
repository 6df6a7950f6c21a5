/*
 * Passes every location fix straight to the activity's updateLocation; status changes and provider
 * enable or disable events are received but ignored, and the activity stays referenced for as long
 * as this listener is held.
 */
package app.clock;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import ch.zennelin.sunday.ActivityLocationAuto;

public final class LocationUpdateListener implements LocationListener {
  @Override
  public void onLocationChanged(Location location) {
        activity.updateLocation(location);
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  public LocationUpdateListener(ActivityLocationAuto activity) {
    this.activity = activity;
  }

  public final ActivityLocationAuto activity;
}
