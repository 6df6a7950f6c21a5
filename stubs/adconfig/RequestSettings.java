/*
 * A plain mutable test-id list that tests edit directly.
 */
package adconfig;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for the ads SDK's global request configuration. */
public final class RequestSettings {
    public Collection<String> testDeviceIds = new ArrayList<>();
}
