/*
 * Rebuilds a zzbrm from a SafeParcelable-encoded parcel by walking its field headers until the
 * object's end position. Field IDs 1 to 4 fill the response ID, the flag, the int identifier and
 * the adapter class name; any other ID is skipped, and absent fields keep their defaults (null,
 * false, 0).
 */
package ads.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzbrm;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResponseInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    boolean enabled = false;
    String responseId = null;
    String adNetworkClassName = null;
    int identifier = 0;
    // For example, a parcel holding only fields 1 and 4 yields zzbrm(id, false, 0, name).
    while(parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(header)) {
        case 1: {
          responseId = SafeParcelReader.createString(parcel, header);
          continue;
        }
        case 2: {
          enabled = SafeParcelReader.readBoolean(parcel, header);
          continue;
        }
        case 3: {
          identifier = SafeParcelReader.readInt(parcel, header);
          continue;
        }
        case 4: {
          adNetworkClassName = SafeParcelReader.createString(parcel, header);
          continue;
        }
        default: {
          SafeParcelReader.skipUnknownField(parcel, header);
          continue;
        }
      }
    }

    // Throws when the read position does not land exactly on end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzbrm(responseId, enabled, identifier, adNetworkClassName);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new zzbrm[size];
  }  
}
