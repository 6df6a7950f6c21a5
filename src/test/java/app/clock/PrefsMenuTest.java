/*
 * Robolectric tests for the preference screen's dialogs and menu actions. They cover the colour
 * picker, gallery presets and tile rendering, the hints, animation and help items, clipboard copy
 * and paste, reset, image sharing, picking a background image, and saving and loading through
 * documents. They reuse the start and click helpers from PrefsActivityTest. Results of started
 * activities are fed back by calling onActivityResult directly, with request code 40 for save, 41
 * for load and 42 for the picked image.
 */
package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import androidx.appcompat.view.menu.MenuBuilder;

import app.clock4.BitmapPaintHolder;
import app.clock4.ClockSettings;
import ch.zennelin.sunday.ActivityHelp;
import ch.zennelin.sunday.ActivityPreferencesApp;
import ch.zennelin.sunday.ColorPanelView;
import ch.zennelin.sunday.SunclockGalleryImageView;
import ch.zennelin.twinclock.R;
import colorpicker.ColorPicker;
import render.ClockDrawer;

@RunWith(RobolectricTestRunner.class)
public class PrefsMenuTest {

    @Before
    public void reset() {
        // Static settings are cleared so every test starts from stored preferences.
        ClockSettings.sharedInstance = null;
        ClockSettings.defaultInstance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourPickerChoiceIsStoredAndShown() {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        PrefsActivityTest.click(a, R.id.text_col);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Switch to the presets, pick one and confirm.
        dialog.findViewById(R.id.color_picker_type).performClick();
        // The picker type is stored as a setting as soon as it is switched. The picker uses this
        // on its next opening.
        assertEquals(ColorPicker.TYPE_PRESETS, a.getSettings().getIntPref("color_picker_type", 0));
        GridView grid = dialog.findViewById(R.id.color_picker_presets);
        grid.performItemClick(null, 6, 6);
        // Nothing is stored until the positive button confirms the chosen position 6.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ColorPicker.PRESETS[6], a.getSettings().getIntPref("text_col", 0));
        assertEquals(ColorPicker.PRESETS[6], ((ColorPanelView) a.findViewById(R.id.text_col)).getColor());

        // A system bar colour applies at once; the picker opens in the type chosen last.
        PrefsActivityTest.click(a, R.id.sys_action_col);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((GridView) dialog.findViewById(R.id.color_picker_presets)).performItemClick(null, 9, 9);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The status bar takes the new colour immediately after confirming, with no restart.
        assertEquals(ColorPicker.PRESETS[9], a.getWindow().getStatusBarColor());
    }

    @Test
    public void galleryPresetClickAppliesThePreset() {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        PrefsActivityTest.click(a, R.id.load_concho2);
        ClockSettings cs = a.getSettings();
        // This preset turns on the dark theme and a filled black background.
        assertTrue(cs.prefs.getBoolean("showDarkTheme", false));
        assertEquals(0xFF000000, cs.getIntPref("background_col", 0));
        assertTrue(cs.fillBackground);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryTileRendersItsPreset() {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        SunclockGalleryImageView tile = a.findViewById(R.id.lemni_moon);
        assertEquals("prefs/preset_13.sunclock", tile.getPrefFilename());
        // Async tasks then run on the calling thread, so the tile's load finishes during the draw
        // and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tile.cachedBitmap = null;
        // Clearing the cache and the loading flag makes the next draw start a new load.
        tile.loading = false;
        // a tile that the screen has not bound yet still renders its own preset
        tile.settings = null;
        SharedPreferences preset = a.getSharedPreferences("preset" + tile.presetIndex + "settings", 0);
        // The tile's preset store is emptied. The check on zsu_app_bg_col below then shows that
        // rendering wrote its settings back.
        preset.edit().clear().commit();
        tile.layout(0, 0, 120, 120);
        // The first draw starts the load task, which renders the preset.
        tile.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        idle();
        Bitmap bmp = tile.cachedBitmap;
        Set<Integer> colours = new HashSet<>();
        // Sampling every third pixel and finding more than 10 colours tells a real drawing apart
        // from a flat fill.
        for (int x = 0; x < 120; x += 3) {
            for (int y = 0; y < 120; y += 3) {
                colours.add(bmp.getPixel(x, y));
            }
        }
        assertTrue(colours.size() > 10);
        assertTrue(preset.contains("zsu_app_bg_col"));
    }

    @Test
    public void otherMenuItemsAct() {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(R.id.cb_show_hints));
        // The item is selected twice, and afterwards the view tagged "hint" is hidden.
        a.onOptionsItemSelected(menu.findItem(R.id.cb_show_hints));
        assertEquals(View.GONE, a.getWindow().getDecorView().findViewWithTag("hint").getVisibility());

        shadowOf(a).clickMenuItem(R.id.menu_animation);
        // The animation item switches the preview into the demo day movement mode.
        assertEquals(AnimationMode.DEMO_DAY_MOVEMENT, a.clockView.getMode());

        shadowOf(a).clickMenuItem(R.id.menu_help);
        assertEquals(ActivityHelp.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copyThenPasteKeepsTheSettings() {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        ClockSettings cs = a.getSettings();
        cs.putIntPref("text_col", 0xff123123);
        shadowOf(a).clickMenuItem(R.id.copy_to_clip);
        String text = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        // Copied settings are text lines such as "key = #AARRGGBB", with the colour written as
        // eight upper-case hex digits.
        assertTrue(text.contains("text_col = #FF123123"));
        cs.putIntPref("text_col", 0xff000000);
        shadowOf(a).clickMenuItem(R.id.paste_from_clip);
        // Idling lets the pasted settings be applied before the check.
        idle();
        assertEquals(0xff123123, cs.getIntPref("text_col", 0));
    }

    @Test
    public void resetRestoresDefaultsAndRestarts() {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        ClockSettings cs = a.getSettings();
        cs.putIntPref("text_col", 0xff123123);
        shadowOf(a).clickMenuItem(R.id.reset_btn);
        assertFalse(cs.containsKey("text_col"));
        // Reset removes the stored keys, finishes the screen and starts the same screen again.
        assertTrue(a.isFinishing());
        assertEquals(ActivityPreferencesApp.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareImageSendsAPngThroughTheFileProvider() {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        shadowOf(a).clickMenuItem(R.id.share_pref_img_btn);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent that carries the image as its stream extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(a.getPackageName() + ".fileprovider", uri.getAuthority());
        // The image is written to twinclock.png in the cache's temp folder, and the URI from the
        // file provider points to it.
        assertTrue(new File(new File(a.getCacheDir(), "temp"), "twinclock.png").length() > 0);
    }

    @Test
    public void pickedBackgroundImageIsCroppedAndSaved() throws Exception {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        // The background image checkbox is turned on before the choose button is pressed.
        PrefsActivityTest.click(a, R.id.cb_use_clock_bg_image);
        PrefsActivityTest.click(a, R.id.btn_choose_background_image);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI, pick.getData());

        File src = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(src)) {
            // A 400×300 PNG written to the cache is returned as the picked image.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(src);
        a.onActivityResult(42, Activity.RESULT_OK, new Intent().setData(uri));
        // The picked image is copied into the files folder under the settings prefix, and its
        // source URI is kept under "backgroundImage".
        assertTrue(new File(a.getFilesDir(), a.getSettings().prefix + "background_image").exists());
        assertEquals(uri.toString(), a.getSettings().prefs.getString("backgroundImage", null));
        // The dial loads the saved image.
        BitmapPaintHolder.bitmap = null;
        ClockDrawer d = a.clockView.getDrawEngine();
        d.stylePaints.layout(d.dial, null, a.getSettings());
        assertTrue(BitmapPaintHolder.bitmap != null);
    }

    @Test
    public void saveAndLoadGoThroughDocuments() throws Exception {
        PrefsActivity a = PrefsActivityTest.start(ActivityPreferencesApp.class);
        ClockSettings cs = a.getSettings();
        cs.putIntPref("text_col", 0xff456456);
        shadowOf(a).clickMenuItem(R.id.pref_save);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(a).getNextStartedActivity().getAction());
        File doc = new File(a.getCacheDir(), "saved.twinclock");
        // The document must exist before result 40 writes the settings into it.
        doc.createNewFile();
        a.onActivityResult(40, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertTrue(doc.length() > 0);

        cs.putIntPref("text_col", 0xff000000);
        shadowOf(a).clickMenuItem(R.id.pref_load);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(a).getNextStartedActivity().getAction());
        a.onActivityResult(41, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // Idling lets the loaded settings be applied before the colour is compared.
        idle();
        assertEquals(0xff456456, cs.getIntPref("text_col", 0));
    }
}
