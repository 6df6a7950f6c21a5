/*
 * Immutable event record that writes itself to a Parcel as eight numbered fields framed by an
 * object header. CREATOR is its Parcelable.Creator.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.ParcelCreator;
import parcelable.ParcelableBase;

public final class EventParcel extends ParcelableBase {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(2);
    public final String appId;
    public final boolean enabled;
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long previousTimestamp;
    public final long timestamp;
    public final String type;

    public EventParcel(long timestamp, long previousTimestamp, boolean enabled, String origin, String name, String type, Bundle params, String appId) {
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
        this.enabled = enabled;
        this.origin = origin;
        this.name = name;
        this.type = type;
        this.params = params;
        this.appId = appId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start value returned here must be passed to finishObjectHeader after all field
        // writes.
        int start = androidx.emoji2.text.c_2.beginObjectHeader(parcel, 20293);
        // Ids 1 to 8 follow constructor order, and the reading side relies on these ids, so each
        // must keep its number.
        androidx.emoji2.text.c_2.writeLong(parcel, 1, this.timestamp);
        androidx.emoji2.text.c_2.writeLong(parcel, 2, this.previousTimestamp);
        androidx.emoji2.text.c_2.writeBoolean(parcel, 3, this.enabled);
        androidx.emoji2.text.c_2.writeString(parcel, 4, this.origin);
        androidx.emoji2.text.c_2.writeString(parcel, 5, this.name);
        androidx.emoji2.text.c_2.writeString(parcel, 6, this.type);
        androidx.emoji2.text.c_2.writeBundle(parcel, 7, this.params);
        androidx.emoji2.text.c_2.writeString(parcel, 8, this.appId);
        androidx.emoji2.text.c_2.finishObjectHeader(parcel, start);
    }
}
