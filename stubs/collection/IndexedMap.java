package collection;

import androidx.collection.SimpleArrayMap;

/**
 * Stand-in for androidx collection's SimpleArrayMap with its entry count readable as a field:
 * hands on to SimpleArrayMap and keeps size up to date on put.
 */
public class IndexedMap extends SimpleArrayMap<Object, Object> {
    /**
     * Only put updates this field, so remove and clear leave it stale.
     */
    public int size;

    public IndexedMap(int capacity) {
        super(capacity);
    }

    @Override
    public Object put(Object key, Object value) {
        Object old = super.put(key, value);
        size = size();
        return old;
    }
}
