/*
 * Dialog button handler that requests coarse location permission for the stored activity, tagged
 * with ActivityLocationAuto.REQUEST_LOCATION_PERMISSION so the result can be matched to this
 * request; which button was pressed is ignored.
 */
package app.clock;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import ch.zennelin.sunday.ActivityLocationAuto;
import permission.PermissionRequester;

public final class LocationPermissionClickListener implements DialogInterface.OnClickListener {
  public LocationPermissionClickListener(Activity activity) {
    this.activity = activity;
  }

  public final Activity activity;

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    PermissionRequester.requestPermissions(
        this.activity,
        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
        ActivityLocationAuto.REQUEST_LOCATION_PERMISSION
    );
  }
}
