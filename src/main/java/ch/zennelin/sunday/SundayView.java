/*
 * Draws a clock face into this view's own surface through ClockDrawer, and schedules its own
 * redraws with handler callbacks. The constructor loads the shared ClockSettings, which builds
 * clockState and drawEngine. drawFrame eases the dial rotation toward targetAngle and locks a
 * canvas under LocalClock.lock. It then sets clockState.lastUpdate from wall time plus timeOffset,
 * or from targetTime while touch-driven, draws, and picks the next frame's delay from mode.
 * cycleMode, onTouchEvent and applyResumeState switch mode through setMode, which also hides face
 * elements and toggles static drawing flags. Static frame-time fields feed the CPU-load text.
 */
package ch.zennelin.sunday;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import ch.zennelin.twinclock.R;

import app.clock.AnimationMode;
import app.clock.SurfaceCallback;
import app.clock.ViewHelper;

import app.clock2.DateTextPainter;
import app.clock2.FaceElement;
import app.clock2.PrayerTimesOverlay;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;

import render.ClockDrawer;

import solar.LocalClock;

public class SundayView extends SurfaceView {
	
	public Context context;
	public ClockSettings settings;
	public ClockDrawer drawEngine;
	public LocalClock clockState;
	
	/**
	 * Frame pacing in ms for the continuous modes: the delay is this minus the frame's draw time,
	 * with 2 ms as the floor.
	 */
	public long refreshDelay = 20;
	/**
	 * CLOCK-mode frames land on multiples of this many ms of wall time: 5000 with a second hand,
	 * 15000 without.
	 */
	public long clockPeriod = 15000;
	
	public AnimationMode mode = AnimationMode.CLOCK;
	
	/**
	 * Until onAngleChanged first runs, the rotation is applied directly instead of eased.
	 */
	public boolean firstFrame = true;
	/**
	 * Set by applyResumeState; while true in CLOCK mode, drawFrame schedules no next frame.
	 */
	public boolean resumed;
	
	public float targetAngle = 0;
	/**
	 * Degrees; each frame moves this a tenth of the shortest wrapped distance toward targetAngle.
	 */
	public float currentAngle = 0;
	public boolean useHardwareCanvas;
	public ImageView overlayView;
	
	
	public SundayView (Context context, AttributeSet attributeSet) {
		super (context, attributeSet);
		this.context = context;
		// Stored in a static field that getCPULoadText reads.
		resources = context.getResources();
		
		// Must run before any frame, since drawFrame dereferences clockState, drawEngine and
		// settings.
		setSettings(ClockSettings.getInstance(this.context));
		SurfaceHolder holder = getHolder();
		holder.addCallback (new SurfaceCallback (this));

	}

	/**
	 * The absolute ms time the pending clockRedraw aims at; a frame reposts only when its computed
	 * boundary differs, so frames within one period don't stack callbacks.
	 */
	public long nextAlarmTime;
	/**
	 * True while drawFrame runs; ACTION_MOVE ignores moves meanwhile.
	 */
	public boolean drawing;

	/**
	 * clockRedraw and frameRedraw run the same code but are separate objects, so removeCallbacks
	 * cancels the period tick and the animation frame independently.
	 */
	public Runnable clockRedraw = new Runnable() {
		@Override
		public void run() {
			drawFrame();
		}
	};
	
	public Runnable frameRedraw = new Runnable() {
		@Override
		public void run() {
			drawFrame();
		}
	};

	
	public Runnable rotateRedraw = new Runnable() {
		@Override
		public void run() {
			try {
				drawFrame();
			} catch (Exception e) {
				// a failed rotation frame is simply skipped
			}
		}
	};
	
	public ClockSettings getSettings() {
		return settings;
	}
	
	public ViewHelper modeWatcher = new ViewHelper(this);

	public final void drawFrame() {
		long frameStartTime = System.currentTimeMillis();
		
		// Easing divisor. Example: current 0, target 90 moves 9, then 8.1, then 7.29 degrees per
		// frame.
		float di = 10;

		// ease the current angle towards the target angle, taking the shorter way
		float d = targetAngle - currentAngle;
		// Candidates that wrap forward or backward across 0. Example: target 10, current 350 gives
		// d = -340 and d2 = 20, so the 20 degree path is taken; target 350, current 10 takes d3 = -20.
		float d2 = (targetAngle+360 - currentAngle);
		float d3 = (targetAngle-360 - currentAngle);
		
		d = Math.abs(d) < Math.abs(d2) ? d : d2;
		d = Math.abs(d) < Math.abs(d3) ? d : d3;
		
		float angleGap = d / di;
		currentAngle += angleGap;

		// At exactly 0 degrees no rotation is pushed, so drawEngine keeps its last rotation.
		if (currentAngle != 0)
			drawEngine.setRotation(currentAngle, settings);

		Canvas canvas;
		drawing = true;
		
		synchronized (LocalClock.lock) {
			
			SurfaceHolder holder = null;
			canvas = null;
			try {		
					holder = getHolder();	
					holder.setFormat (PixelFormat.RGBA_8888);
					// lockHardwareCanvas needs API 26; otherwise a software canvas is used.
					if (useHardwareCanvas && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						canvas = holder.lockHardwareCanvas();
					} else {
						canvas = holder.lockCanvas();
					}
					long now;
	
					// A null canvas (surface not ready) skips drawing and, through the finally
					// check, rescheduling too.
					if (canvas != null) { 
							now = System.currentTimeMillis();
							// timeOffset accumulates: one minute per frame for the day demo, one
							// day per frame for month and year; only setMode(CLOCK) resets it.
							if (mode == AnimationMode.DEMO_DAY_MOVEMENT) {
								timeOffset += 60000;
							} else if (mode == AnimationMode.DEMO_MONTH_MOVEMENT || mode == AnimationMode.DMO_YEAR_MOVEMENT) {
								timeOffset += 86400000;
							} else if (mode == AnimationMode.ANIM_BY_TOUCH) {
								now = targetTime;
								timeOffset = 0;
							}
							clockState.lastUpdate = now + timeOffset;
							clockState.refresh(settings);
							drawEngine.draw (canvas, clockState, ClockTheme.create(settings), settings);
					}
				} catch (Throwable e) {
					// The canvas is still posted in finally, so a failed draw keeps the loop
					// alive.
					e.printStackTrace();
				} finally {
					 if (holder != null && canvas != null) {
						holder.unlockCanvasAndPost (canvas);

						long frameEndTime = System.currentTimeMillis();
						long frameTime = frameEndTime - frameStartTime;

						// Nothing is rescheduled while paused, nor in CLOCK mode after
						// applyResumeState(true).
						if ((!paused) && (!resumed || mode != AnimationMode.CLOCK)) {
							long delay;
							
							if (mode == AnimationMode.CLOCK) {
								recordFrame(frameTime, clockPeriod);
								// Time to the next period boundary, from 1 up to clockPeriod.
								// Example: period 15000 and frameEndTime 1000007000 leave
								// remainder 2000, so delay 13000 and n 1000020000.
								delay = clockPeriod - frameEndTime % clockPeriod;
								long n = frameEndTime + delay;
								if (nextAlarmTime != n) {
									nextAlarmTime = n;
									getHandler().removeCallbacks (clockRedraw);
									if (delay > 2) {
										postDelayed (clockRedraw, delay);
									} else {
										post(clockRedraw);
									}
								}
							} else {
								if (mode == AnimationMode.DEMO_MONTH_MOVEMENT) {
									delay = 500;
								} else if (mode == AnimationMode.DMO_YEAR_MOVEMENT) {
									if (settings.showMoonHorizon || settings.showMoonCulmination) {
										delay = 50;
									} else {
										// Example: refreshDelay 20 and a frame of 8 ms give delay
										// 12; a 25 ms frame gives 2.
										delay = frameTime > refreshDelay ? 2 : refreshDelay - frameTime;
									}
								} else {
									delay = frameTime > refreshDelay ? 2 : refreshDelay - frameTime;
								}
								// In touch mode frames repeat only while a finger is down; later
								// touches restart the loop by posting directly.
								if (touching || mode != AnimationMode.ANIM_BY_TOUCH) {
									getHandler().removeCallbacks (frameRedraw);
									getHandler().postDelayed (frameRedraw, delay);
								}
							}
						}
					}
				}
			}
		drawing = false;

		// A difference above 2 either way keeps easing. A nonzero one within 2 snaps to the
		// target. Exactly zero stops without another frame.
		if (targetAngle != currentAngle && mode == AnimationMode.CLOCK) {
			float diff = targetAngle - currentAngle;
			float diff2 = (targetAngle + 360 - currentAngle);
			float diff3 = (targetAngle - 360 - currentAngle);
			diff = Math.abs(diff) < Math.abs(diff2) ? diff : diff2;
			diff = Math.abs(diff) < Math.abs(diff3) ? diff : diff3;
			if (Math.abs(diff) > 2) {
				// still far from the target: keep easing
			} else if (diff == 0) {
				return;
			} else {
				currentAngle = targetAngle;
			}
			// Easing continues frame by frame between period ticks in CLOCK mode.
			post(clockRedraw);
		}
	}

	public boolean paused;

	public boolean touching;

	public boolean touchInUpperHalf;
	
	
	/**
	 * Ring buffer of the last ten CLOCK-mode frame durations in ms; static, so shared across
	 * instances.
	 */
	public static long[] frameTimes;
	public static long frameInterval = 1;
	public static int frameIndex = 0;
	public static Resources resources;
	
	/**
	 * The first call fills all ten slots with its time so the average starts there; later calls
	 * overwrite the oldest slot.
	 */
	public static void recordFrame(long time, long interval) {
		if (frameTimes == null) {
			frameTimes = new long[10];
			for (int i = 0; i < 10; i++) {
				frameTimes[i] = time;
			}
		} else {
			frameTimes[(frameIndex++) % 10] = time;
		}

		frameInterval = interval;
	}

	
	public static String cpuLoadText = "";
	public static long lastCpuLoadTime = System.currentTimeMillis();

	/**
	 * Needs recordFrame to have run once, since frameTimes starts null. Recomputed at most every
	 * 500 ms: average frame time as a percentage of frameInterval, capped at 100. Example: average
	 * 150 over 15000 gives 1.
	 */
	public static String getCPULoadText() {
		long time = System.currentTimeMillis();
		if (time - lastCpuLoadTime > 500 || cpuLoadText == null) {
			lastCpuLoadTime = time;
			long avg = 0;
			for (long l : frameTimes) {
				avg += l;
			}
			avg = avg / 10;
			long perc = avg * 100 / frameInterval;
			perc = perc <= 100 ? perc : 100;
			cpuLoadText = resources.getString(R.string.lb_cpu_load, perc, avg);
		}
		return cpuLoadText;
	}
	
	/**
	 * Copies location and time zone from settings into clockState, recomputes the layout,
	 * unpauses, recolours and hides the overlay, then draws a frame at once.
	 */
	public final void applyResumeState (boolean fullRedraw) {
		resumed = fullRedraw;
		setMode (AnimationMode.CLOCK);
		clockState.latitude = settings.latitude;
		clockState.longitude = settings.longitude;
		clockState.timeZone = settings.timeZone;
		clockState.altitude = settings.altitude;
		clockState.refresh (settings);
		onSettingsUpdated(settings);
		paused = false;
		
		
		updateStatusBarColor();
		
		View view = overlayView;
		if (view != null) {
			view.animate().alpha(0).setDuration(0);
		}
		drawFrame();
	}
	
	
	/**
	 * Later calls only post a frame when the raw difference, not the wrapped one drawFrame uses,
	 * exceeds 2; smaller changes wait for the next scheduled frame.
	 */
	public final void onAngleChanged(float regularAngleToSet) {
		if (firstFrame) {
			firstFrame  = false;
			drawEngine.setRotation(regularAngleToSet, settings);
			// Easing later starts from the angle shown now.
			currentAngle = targetAngle = regularAngleToSet;
		} else {
			targetAngle = regularAngleToSet; 
			if (targetAngle != currentAngle && Math.abs(targetAngle- currentAngle)  > 2) 
				post (rotateRedraw);	
		}
	}
	
	public final void onSettingsUpdated (ClockSettings settings) {
		// A reference check: any other settings object is ignored.
		if (settings ==  this.settings) {
			
			setClockPeriod(settings.isSecondHandVisible() ? 5000 : 15000);
			
			
			drawEngine.dial.computeLayout(settings);
			post(clockRedraw);
		}
	}

	public final void updateStatusBarColor() {
		if (overlayView != null) { 
			boolean darkTheme = settings.isDarkThemeActive();
			// Stored int preference, defaulting to opaque black in the dark theme and opaque blue
			// otherwise.
			overlayView.setBackgroundColor(settings.getIntPref("sys_status_col", darkTheme ? 0xff000000 : 0xff1F81B5));
		}
	}
	
	/**
	 * Mode order: CLOCK, then day demo, then month demo if moon options are on (otherwise year
	 * demo), month then year, and any other mode back to day.
	 */
	public final void cycleMode() {
		AnimationMode newMode;
		AnimationMode oldMode = getMode();
		
		if (oldMode == AnimationMode.CLOCK) {
			newMode = AnimationMode.DEMO_DAY_MOVEMENT;
			View view= overlayView;
	 		if (view != null) {
	 			view.animate().alpha(1).setDuration(300);
	 		}
		} else if (oldMode == AnimationMode.DEMO_DAY_MOVEMENT) {
			if (settings.showMoonHorizon || settings.showMoonCulmination) {
				newMode  = AnimationMode.DEMO_MONTH_MOVEMENT;
			} else {
				newMode  = AnimationMode.DMO_YEAR_MOVEMENT;	
			}
		} else if (oldMode == AnimationMode.ANIM_BY_TOUCH) {
			// Offset chosen so the day demo resumes from the dragged time: now plus offset equals
			// targetTime.
			timeOffset = targetTime - System.currentTimeMillis();
			newMode = AnimationMode.DEMO_DAY_MOVEMENT;
		} else if (oldMode == AnimationMode.DEMO_MONTH_MOVEMENT) 
			newMode = AnimationMode.DMO_YEAR_MOVEMENT;
		 else
			newMode = AnimationMode.DEMO_DAY_MOVEMENT;		
		
		setMode (newMode );
		drawFrame();
	}
	
	/**
	 * Start time for drag offsets; CLOCK mode resets it to now, and ACTION_UP moves it to
	 * targetTime so the next drag continues from there.
	 */
	public long baseTime;
	public long timeOffset;

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public final boolean onTouchEvent(MotionEvent event) {
		AnimationMode mode = getMode();
			
			int x = (int) event.getX();
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_UP:
					touching = false;
					// Touch mode stays on; the frame loop stops because touching is false.
					baseTime = targetTime;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_OUTSIDE:
					touching = false;
					setMode(AnimationMode.CLOCK);
					break;
				case MotionEvent.ACTION_DOWN:
					touching = true;
					
					touchDownX = x;
					int y = (int) event.getY();
	
					if (overlayView != null) {
						if (mode != AnimationMode.ANIM_BY_TOUCH) {
					 		overlayView.animate().alpha(1).setDuration(0);
					 		// Scales in from nothing with its pivot at the overlay's top right
					 		// corner.
					 		Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
					 		scaleAnimation.setDuration(300);
					 		scaleAnimation.setInterpolator(new OvershootInterpolator());
					 		overlayView.startAnimation(scaleAnimation);
						}
					}
					
					if (baseTime == 0) {
						baseTime = System.currentTimeMillis();
					} 
					targetTime = baseTime;
				
					setMode(AnimationMode.ANIM_BY_TOUCH);

					drawFrame();
					
					// Upper-half drags change hours, lower-half drags change days.
					touchInUpperHalf = y < super.getHeight() / 2;
					break;
					
				case MotionEvent.ACTION_MOVE:
					touching = true;
					// Skipped moves lose nothing, since each move uses the full distance from
					// touchDownX.
					if (drawing)
						break;
					
					int dx = (int) (event.getX() - touchDownX);
					
					// Example: width 1000, dx 1000 in the lower half gives 730, then 730/10 = 73
					// days; in the upper half 48 hours scaled to 4.8 hours.
					long deltaDays = !touchInUpperHalf ? (long) (365 * dx / (float) getWidth() * 2) : 0;
					float deltaHours = !touchInUpperHalf ? 0 : (24 * dx / (float) getWidth() * 2);
					
					targetTime = baseTime + ( deltaDays / 10 * 86400 * 1000L)
							 + (long) (deltaHours / 10  * 3600000);
					
					// round down to whole minutes
					targetTime = targetTime / 60000 * 60000;
					
					post(clockRedraw);
					break;
			}
		
		return true;
	}
	
	public int touchDownX;

	public AnimationMode getMode() {
		return mode;
	}

	/**
	 * Static flags make the DateTextPainter and PrayerTimesOverlay switches apply to every view.
	 * Any non-CLOCK mode hides all face elements; CLOCK shows them and restarts baseTime.
	 */
	public void setMode(AnimationMode newMode) {
		mode = newMode;
		if (mode == AnimationMode.CLOCK) {
			timeOffset = 0;
			baseTime = System.currentTimeMillis();
		} 
		
		if (drawEngine != null) {
			boolean animating = mode != AnimationMode.CLOCK;
			if (drawEngine.faceElements != null) {
				for (FaceElement e : drawEngine.faceElements) {
					e.hidden = animating;
				}
			}
			DateTextPainter.drawEnabled = animating;
			PrayerTimesOverlay.drawEnabled  = animating; 
		}
	}
	
	public Context getCachedContext() {
		return context;
	}

	public void setCachedContext(Context context) {
		this.context = context;
	}

	/**
	 * Null keeps the current settings. Each call builds a new LocalClock and ClockDrawer; a
	 * constructor failure is printed and leaves the previous object in place.
	 */
	public void setSettings(ClockSettings clockSettings) {
		if (clockSettings != null)
			this.settings = clockSettings;
		
		try {
			clockState = new LocalClock (settings);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			drawEngine = new ClockDrawer (context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			if (settings.isSecondHandVisible()) {
				setClockPeriod(5000);
			} else {
				setClockPeriod(15000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setClockPeriod(int clockPeriod) {
		this.clockPeriod = clockPeriod;
	}

	public ClockDrawer getDrawEngine() {
		return drawEngine;
	}

	/**
	 * Absolute ms time shown in touch mode, rounded down to whole minutes.
	 */
	public long targetTime;
}
