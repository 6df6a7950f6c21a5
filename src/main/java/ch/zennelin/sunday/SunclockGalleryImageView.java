/*
 * Shows a rendered clock preview for one preset stored in an asset file named by a layout
 * attribute. The first onDraw without a cached bitmap starts an ImageLoadTask, and the loading
 * flag keeps it to one start. renderBitmap reads the asset, builds a ClockSettings from it on top
 * of the view's own settings or the app-wide instance, and draws the clock into a bitmap the size
 * of the view. Once cachedBitmap is set elsewhere, onDraw draws it directly. onMeasure makes the
 * view square from its width.
 */
package ch.zennelin.sunday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ch.zennelin.twinclock.R;

import app.clock.GalleryStyleables;
import app.clock.ImageLoadTask;

import solar.LocalClock;

import app.clock2.StylePaints;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import render.ClockDrawer;

import app.clock4.ClockTheme;
import app.clock4.ClockSettings;

@SuppressLint("AppCompatCustomView")
public class SunclockGalleryImageView extends ImageView {

	public static Bitmap renderBitmap(SunclockGalleryImageView view) {
		return view.getBmp();
	}

	/**
	 * Uses getWidth() and getHeight(), so the view must already be laid out; a zero size makes
	 * Bitmap.createBitmap throw IllegalArgumentException.
	 */
	private Bitmap getBmp() {
		//*************************************************************************
		//-- copy preset from asset file
		ClockSettings settings = null;
		try {
			// Any failure opening the asset or building the settings falls to the outer catch,
			// which draws with the app-wide settings unchanged.
			InputStream in = context.getAssets().open(assetName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder d = new StringBuilder();
			String l;
			while ((l = reader.readLine()) != null) {
				d.append(l);
				// readLine strips line endings, so one "\n" is re-added per line.
				d.append("\n");
			}
			reader.close();


			String data = d.toString();

			Context context = this.context;
			ClockSettings baseSettings = this.settings != null ? this.settings : ClockSettings.getInstance(context);
			// The preset settings are keyed "preset"+presetIndex, e.g. "preset3" for index 3.
			// Import errors are caught separately, so a partly imported preset is still drawn.
			settings = new ClockSettings(context, "preset"+presetIndex, baseSettings, "");
			try {
				settings.importPreferences(context, data);
			} catch (Throwable t) {
				t.printStackTrace();
			}

			// Forced on for every preview, whatever the preset file says.
			settings.setCheckbox(R.id.cb_fill_background, true);

			//-- preserve background color
			settings.putIntPref("zsu_app_bg_col", baseSettings.getColor(R.id.zsu_app_bg_col));
		} catch (Exception e) {
			e.printStackTrace();
			// use current settings as default
			settings = ClockSettings.getInstance(context);
		}
		//*************************************************************************


		LocalClock cal = new LocalClock(settings);


		ClockDrawer cd = new ClockDrawer(context);
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		cal.lastUpdate = System.currentTimeMillis();
		cal.refresh(settings);


		StylePaints sp = cd.stylePaints;
		// The drawer's paints are forced to filled, not outlined, with hands shown, whatever the
		// settings say.
		sp.filled = true;
		sp.outlined = false;
		sp.showHands = true;


		cd.draw(canvas, cal, ClockTheme.create(settings), settings);
		return bmp;
	}
	
	public String getPrefFilename() { return assetName; }

	public static final int INITIAL_STATE = 0;

	public String assetName;
	public Context context;
	public Bitmap cachedBitmap;
	public boolean loading;
	public int presetIndex;
	
	public ClockSettings settings;

	
	public SunclockGalleryImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int backgroundColor = getResources().getColor(R.color.contentBGDark);

		this.context = context;

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, GalleryStyleables.SunclockGalleryImageView, 0, 0);

		try {
			// Index 0 of the styleable array; a missing attribute leaves assetName null.
			assetName = a.getString(0);
		} finally {
			a.recycle();	//-- because we aren't reusing the TypedArray, it is encouraged to recycle it, so that it can be reused internally.
		}
	}
    
    public void setClearBackgroundColorDarkerOrBrighter(int i) {
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		
		// The width is used for both sides, so a 300 px wide spec yields a 300x300 view whatever
		// the height spec says.
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY));
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (cachedBitmap != null) {
			canvas.drawBitmap(cachedBitmap, 0, 0, null);
		} else {
			// loading is set before the task starts and is not cleared here, so redraws while the
			// task runs do not start another one.
			if (!loading) {
				loading = true;
				new ImageLoadTask(this, this).execute(assetName);
			}
		}
	}
}
