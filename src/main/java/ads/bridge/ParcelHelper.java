/*
 * Static helpers only, and the private constructor stops instantiation. Reads and writes come in
 * pairs, so each read must meet the matching write in the same order or the parcel position
 * drifts.
 */
package ads.bridge;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes binder call arguments. A parcelable is written as an int presence marker (0 for
 * null, 1 otherwise) followed by its contents; a boolean as the int 0 or 1; an interface as its
 * strong binder, or null.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // A marker of 0 gives null without touching the creator; any other value means the
        // contents follow.
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        // Flags 0 writes the value as a plain argument rather than as a return value.
        value.writeToParcel(parcel, 0);
    }

    public static void writeBundle(Parcel parcel, Bundle bundle) {
        // A Bundle uses the same presence marker as any other parcelable, so a null bundle is
        // written as 0.
        writeParcelable(parcel, bundle);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, not only 1.
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /**
     * Writes exactly the same bytes as writeInterface; both names lead to one encoding.
     */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        writeInterface(parcel, value);
    }
}
