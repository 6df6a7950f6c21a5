/*
 * Holds two arbitrary objects in final fields and, as a ValueConsumer, accepts values but uses
 * them only to check their type.
 */
package app.events;

import app.util2.ConsumedValue;
import app.util2.ValueConsumer;

public final class ObjectPair implements CityInfo, ValueConsumer {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A null argument passes the cast; any other object that is not a ConsumedValue throws
     * ClassCastException to the caller.
     */
    @Override
    public final void accept(Object obj) {
        // Only checks the argument's type.
        ConsumedValue value = (ConsumedValue) obj;
    }
}
