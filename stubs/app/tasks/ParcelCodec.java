package app.tasks;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for Play services' parcel helpers: writes a Parcelable into a parcel and reads it back
 * from the parcel's start.
 */
public final class ParcelCodec {
    public static void write(Parcel parcel, Parcelable value) {
        value.writeToParcel(parcel, 0);
    }

    public static Object read(Parcel parcel, Parcelable.Creator<?> creator) {
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
