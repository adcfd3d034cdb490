/*
 * Rebuilds a zzbhk from a SafeParcelable-format parcel by reading a single int field. It also
 * supplies typed arrays for Parcel's creator contract.
 */
package ads.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbhk;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ValueHolderCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(final int size) {
        return new zzbhk[size];
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, so the loop stays
        // within this object even when more data follows.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 if field 2 is absent. If field 2 appears twice, the last read wins: fields 1, 2
        // and 3 give field 2's int, and a parcel with only field 1 gives zzbhk(0).
        int value = 0;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            // Only field 2 is read; every other field is skipped.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Verifies that reading stopped exactly at the object's end, and fails otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbhk(value);
    }
}
