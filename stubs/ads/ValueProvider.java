package ads;

/** Stand-in for an ads SDK interface that reports a version. */
public interface ValueProvider {
    Object getVersion();
}
