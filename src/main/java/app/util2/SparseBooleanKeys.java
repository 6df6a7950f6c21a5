/*
 * Wraps a SparseBooleanArray so it can be compared and hashed. Below API 24, equality and hash use
 * only the keys in index order and ignore the boolean values. From API 24 on, both defer to the
 * array's own equals and hashCode.
 */
package app.util2;

import android.os.Build;
import android.util.SparseBooleanArray;

public final class SparseBooleanKeys {
    public final SparseBooleanArray flags;
    //생성자
    public SparseBooleanKeys(final SparseBooleanArray value) { flags = value; }
    //엔트리 키
    public final int keyAt(final int i) {
        // Checks i against the current size before reading the key.
        IndexCheck.checkIndex(i, flags.size());
        return flags.keyAt(i);
    }

    @Override
    public final boolean equals(final Object value) {
        if (this == value) return true;
        else if (!(value instanceof SparseBooleanKeys)) return false;
        final SparseBooleanKeys aValue = (SparseBooleanKeys) value;
        //API 24 미만이면
        if (Sdk.SDK_INT < Build.VERSION_CODES.N) {
            // Equal sizes let the loop index both arrays with the same bound.
            if (flags.size() != aValue.flags.size()) return false;
            else for (int x = 0; x < flags.size(); x++) {
                if (keyAt(x) != aValue.keyAt(x)) return false;
            }
            return true;
        } else return flags.equals(aValue.flags);
    }

    @Override
    public final int hashCode() {
        if (Sdk.SDK_INT < Build.VERSION_CODES.N) {
            int result = flags.size();
            // With keys 3 and 7 and size 2, (2*31+3)*31+7 gives 2022.
            for (int i = 0; i < flags.size(); i++) result = (result * 31) + keyAt(i);
            return result;
        } else return flags.hashCode();
    }
}
