/*
 * Moves input focus to the given text field when the dialog button is clicked.
 */
package app.clock;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public final class EditFocusRequestListener implements DialogInterface.OnClickListener {
    public final View view;

    public EditFocusRequestListener(final EditText editText) {
        view = editText;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        view.requestFocus();
    }
}
