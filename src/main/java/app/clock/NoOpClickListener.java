/*
 * Dialog click handler with an empty body, for buttons that need no action.
 */
package app.clock;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
  }
}
