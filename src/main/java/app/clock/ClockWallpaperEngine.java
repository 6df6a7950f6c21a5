/*
 * Live wallpaper engine that redraws the clock on its own schedule. drawFrame locks the surface
 * and draws with a fresh LocalClock and theme through the renderer created in onCreate. It then
 * posts the canvas and, while visible, re-posts drawRunnable on the wallpaper's handler.
 * Visibility and surface callbacks start the loop by calling drawFrame or stop it by removing
 * pending posts.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.clock2.DateTextPainter;
import app.clock2.StylePaints;
import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.LanguageFlags;
import ch.zennelin.sunday.SundayWallpaper;
import render.ClockDrawer;
import solar.LocalClock;
import tasks.DispatchRunnable;

public final class ClockWallpaperEngine extends WallpaperService.Engine {
  public ClockDrawer renderer;
  public final SundayWallpaper wallpaper;
  /**
   * Gates rescheduling in drawFrame; it is cleared when the wallpaper is hidden or its surface is
   * destroyed.
   */
  public boolean visible = true;
  public final DispatchRunnable drawRunnable = new DispatchRunnable(1, this);

  public final void drawFrame() {
    long now = System.currentTimeMillis();
    SurfaceHolder holder = this.getSurfaceHolder();
    Context context = this.wallpaper.getApplicationContext();
    // reading the field initializes LanguageFlags
    Object[] flags = LanguageFlags.languageFlags;
    ClockSettings settings = ClockSettings.getInstance(context);
    Canvas canvas = null;

    try {
      canvas = holder.lockCanvas();
      if (canvas != null) {
        ClockDrawer renderer = this.renderer;
        StylePaints paints = renderer.stylePaints;
        paints.filled = settings.fillBackground;
        DateTextPainter date = renderer.dateTextPainter;
        boolean drawText = settings.drawText;
        date.enabled = drawText;
        renderer.timeTable.enabled = drawText;
        LocalClock clock = new LocalClock(ClockSettings.getInstance(this.wallpaper));
        clock.lastUpdate = System.currentTimeMillis();
        clock.refresh(settings);
        this.renderer.draw(canvas, clock, ClockTheme.create(settings), settings);
      }
    } catch (Throwable e) {
      // a frame that fails to draw is skipped
    }
    // Posting happens only for a canvas that was actually locked, and a failure here is ignored
    // too.
    if (canvas != null) {
      try {
        holder.unlockCanvasAndPost(canvas);
      } catch (Throwable e) {
      }
    }
    // Removing first keeps at most one pending redraw, even when a callback calls drawFrame
    // directly.
    this.wallpaper.handler.removeCallbacks(this.drawRunnable);
    if (this.visible) {
      if (!settings.isSecondHandVisible()) {
        // Without a second hand, waits until the next 15-second boundary: at now % 15000 = 4000
        // the delay is 11000 ms.
        this.wallpaper.handler.postDelayed(this.drawRunnable, 15000L - now % 15000L);
      } else {
        // With interval 5000 the first branch applies and aligns to 5-second boundaries: now %
        // 5000 = 2300 gives 2700 ms.
        long interval = 5000;
        long delay = interval >= 200 ? interval - now % interval : interval;
        this.wallpaper.handler.postDelayed(this.drawRunnable, delay);
      }
    }

  }

  public ClockWallpaperEngine(SundayWallpaper wallpaper) {
    // Qualified superclass constructor call: Engine is an inner class of WallpaperService, so this
    // engine is bound to the given service.
    wallpaper.super();
    this.wallpaper = wallpaper;
  }

  @Override
  public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
    return super.onCommand(action, x, y, z, extras, resultRequested);
  }

  @Override
  public void onCreate(SurfaceHolder holder) {
    super.onCreate(holder);
    Context context = this.wallpaper;
    ClockSettings.getInstance(context.getApplicationContext());
    this.renderer = new ClockDrawer(context);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.wallpaper.handler.removeCallbacks(this.drawRunnable);
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    super.onSurfaceChanged(holder, format, width, height);
    // Draws at once, so a new size or format shows without waiting for the next scheduled frame.
    this.drawFrame();
  }

  @Override
  public void onSurfaceCreated(SurfaceHolder holder) {
    super.onSurfaceCreated(holder);
  }

  @Override
  public void onSurfaceDestroyed(SurfaceHolder holder) {
    super.onSurfaceDestroyed(holder);
    this.visible = false;
    this.wallpaper.handler.removeCallbacks(this.drawRunnable);
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    this.visible = visible;
    if (visible) {
      this.drawFrame();
    } else {
      this.wallpaper.handler.removeCallbacks(this.drawRunnable);
    }

  }
}
