package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

/**
 * Stand-in for the gms SafeParcelWriter: fields written under an int header (id in the low 16 bits,
 * size in the high 16, or 0xFFFF there and the size in a second int). Under the same name the main
 * screen asks it (d) whether an app store can take a donation.
 */
public final class c_2 {

    private static void header(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    // A long header whose size is filled in by finishObjectHeader.
    public static int beginObjectHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        header(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        header(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    // A null value writes nothing.
    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeString(value);
            finishObjectHeader(parcel, start);
        }
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = beginObjectHeader(parcel, id);
            parcel.writeBundle(value);
            finishObjectHeader(parcel, start);
        }
    }

    /**
     * Whether a donation can be made: an app store that opens this app's page is installed. The
     * main screen's donation reminder is shown only then.
     */
    public static boolean d(Context context) {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return context.getPackageManager().resolveActivity(store, 0) != null;
    }
}
