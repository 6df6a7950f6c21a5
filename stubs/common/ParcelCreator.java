package common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.measurement.EventParcel;

/**
 * Stand-in for the gms safe-parcel creators, by kind; kind 2 reads an EventParcel (fields under an
 * int header: id in the low 16 bits, size in the high 16, or 0xFFFF there and the size next).
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    private static int size(Parcel parcel, int header) {
        return (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 2) {
            throw new IllegalStateException("no creator of kind " + kind);
        }
        // The object header's id is not checked here, unlike the gms reader, which throws when the
        // header carries a different id.
        int end = size(parcel, parcel.readInt());
        end += parcel.dataPosition();
        long timestamp = 0;
        long previousTimestamp = 0;
        boolean enabled = false;
        String[] strings = new String[9];
        Bundle params = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int id = header & 0xFFFF;
            int next = size(parcel, header);
            next += parcel.dataPosition();
            if (id == 1) {
                timestamp = parcel.readLong();
            } else if (id == 2) {
                previousTimestamp = parcel.readLong();
            } else if (id == 3) {
                enabled = parcel.readInt() != 0;
            } else if (id == 7) {
                params = parcel.readBundle(getClass().getClassLoader());
            } else if (id < strings.length) {
                strings[id] = parcel.readString();
            }
            parcel.setDataPosition(next);
        }
        // Reading past end is not reported here, while the gms reader throws when the position is
        // not exactly at end.
        parcel.setDataPosition(end);
        return new EventParcel(timestamp, previousTimestamp, enabled, strings[4], strings[5], strings[6], params, strings[8]);
    }

    @Override
    public Object[] newArray(int size) {
        return new EventParcel[size];
    }
}
