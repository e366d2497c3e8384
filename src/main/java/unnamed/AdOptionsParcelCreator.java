/*
 * Rebuilds a zzbko from a SafeParcelable-encoded Parcel and creates typed arrays of it.
 * createFromParcel reads the object header to find where the object ends. It then reads field
 * headers one at a time and routes each by field id 1 to 8 into a local variable. Unknown ids are
 * skipped, and any field that never appears keeps its default of 0, false or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzfg;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbko;

/**
 * Implementation of {@link Parcelable.Creator} for {@link zzbko}.
 */
public final class AdOptionsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object, so the loop below reads only
        // this object's fields and not data that follows it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        boolean firstFlag = false;
        int secondInt = 0;
        boolean secondFlag = false;
        int thirdInt = 0;
        zzfg nestedParcel = null;
        boolean thirdFlag = false;
        int fourthInt = 0;
        // Fields may arrive in any order; each header carries both the field id and the size used
        // to read or skip it.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    // Field 6 is a nested parcelable decoded through zzfg.CREATOR; it stays null
                    // when the field is absent.
                    nestedParcel = (zzfg) SafeParcelReader.createParcelable(parcel, header, zzfg.CREATOR);
                    break;
                case 7:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    fourthInt = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping by the header's size keeps the position aligned, so fields with ids
                    // other than 1 to 8 do not break decoding of later fields.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the reads stopped short of or ran past end, so a malformed size is reported
        // instead of being silently accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field-id order 1 to 8, so each local must keep its position in this
        // call.
        return new zzbko(firstInt, firstFlag, secondInt, secondFlag, thirdInt, nestedParcel, thirdFlag, fourthInt);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzbko[size];
    }
}
