/*
 * Modes passed to the clock view's setMode; ModeSwitchRunnable skips that call for CLOCK.
 */
package app.clock;

public enum AnimationMode {
  CLOCK,
  DEMO_DAY_MOVEMENT,
  DEMO_MONTH_MOVEMENT,
  DMO_YEAR_MOVEMENT,
  AMIM_TO_CURRENT_TIME,
  ANIM_BY_TOUCH;

  private AnimationMode() {
  }
}
