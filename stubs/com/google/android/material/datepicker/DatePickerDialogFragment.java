package com.google.android.material.datepicker;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Stand-in for a piece of Material's date-picker dialog fragment: its confirm button, its
 * header toggle, its date selector and the call that shows the picker for the current input mode.
 */
public class DatePickerDialogFragment {

    /** The selection state of the picker. */
    public interface Selector {
        boolean isSelectionComplete();
    }

    public View confirmButton;
    // header toggle between calendar and text input
    public CheckableImageButton headerToggleButton;
    public Selector selector;

    public Selector getDateSelector() {
        return selector;
    }

    // starts the picker fragment for the toggle's input mode; this stand-in shows no fragment
    public void startPickerFragment() {
    }
}
