package app.util2;

/**
 * Stand-in for an ads SDK callback interface: runs with a target and an argument.
 */
public interface TargetCallback {
    void run(Object target, x3.CallbackArgument arg);
}
