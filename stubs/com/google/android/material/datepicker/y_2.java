package com.google.android.material.datepicker;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Stand-in for a piece of Material's date-picker dialog fragment: its confirm button, its
 * header toggle, its date selector and the call that shows the picker for the current input mode.
 */
public class y_2 {

    /** The selection state of the picker. */
    public interface Selector {
        // isSelectionComplete
        boolean i();
    }

    // confirm button
    public View M0;
    // header toggle between calendar and text input
    public CheckableImageButton K0;
    public Selector selector;

    // getDateSelector
    public Selector S() {
        return selector;
    }

    // starts the picker fragment for the toggle's input mode; this stand-in shows no fragment
    public void W() {
    }
}
