package x3;

/**
 * Stand-in for an ads SDK argument type (type only).
 */
public class CallbackArgument {
}
