/*
 * Resets a group of colour preferences to their defaults when the group's undo button is tapped.
 * host.colorItems is a flat array in which each row takes colorRowStride slots: view id, key,
 * default colour, undo id and grouping flag. Each key is removed so the settings fall back to its
 * default, each swatch is repainted, and the clock and widgets are refreshed once at the end.
 */
package app.clock;

import android.view.View;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

/**
 * Undo button of a colour row: restores the default colour of the row and of the rows grouped
 * with it (the following rows without an undo button of their own, while the row flag is set).
 */
public final class ColorUndoClickListener implements View.OnClickListener {
    public final PrefsActivity host;
    public final ClockSettings settings;
    public final int rowOffset;

    public ColorUndoClickListener(PrefsActivity host, ClockSettings settings, int rowOffset, int undoId) {
        this.host = host;
        this.settings = settings;
        this.rowOffset = rowOffset;
    }

    @Override
    public void onClick(View v) {
        final Object[] rows = host.colorItems;
        final int stride = host.colorRowStride;
        // With stride 5 and rowOffset 10, row 10 is always reset. Row 15 follows only if row 10's
        // flag is true and rows[18] is 0. The walk ends at the first row with its own undo id, or
        // after a row whose flag is false.
        for (int j = rowOffset; j < rows.length; j += stride) {
            if (j != rowOffset && (Integer) rows[j + 3] != 0) {
                break;
            }
            final String key = (String) rows[j + 1];
            settings.removeKey(key);
            PrefsActivity.applyColorToView(host.findViewById((Integer) rows[j]), (Integer) rows[j + 2]);
            // System-bar and app-background colours are shown outside the swatches, so they are
            // applied again at once.
            if (key.startsWith("sys_")) {
                ClockTheme.applySystemBarColors(host, settings);
            } else if (key.equals("zsu_app_bg_col")) {
                host.applyAppBackground(host, settings, true);
            }
            if (!(Boolean) rows[j + 4]) {
                break;
            }
        }
        host.clockView.onSettingsUpdated(settings);
        host.updateWidgets();
    }
}
