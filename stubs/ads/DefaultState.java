package ads;

/** Stand-in for an ads SDK state holder; GraphicsUtils only creates one. */
public final class DefaultState {
}
