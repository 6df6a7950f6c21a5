/*
 * Live wallpaper service whose onCreateEngine returns a new ClockWallpaperEngine built with this
 * service for every engine requested.
 */
package ch.zennelin.sunday;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import app.clock.ClockWallpaperEngine;

public class SundayWallpaper extends WallpaperService {
	
	public final Handler handler = new Handler();

	@Override
	public final void onCreate() {
		super.onCreate();
	}
	
	@Override
	public final Engine onCreateEngine() {
		return new ClockWallpaperEngine(this);
	}
}
