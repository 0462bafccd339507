/*
 * Writes the object into a pooled Parcel, rewinds to position 0, and reads it back with the source
 * class's loader. The Parcel is recycled even when reading throws, and null maps to null.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Deep copy of a Parcelable through a Parcel.
 */
public final class ParcelCopier {

    private ParcelCopier() {
    }

    public static Parcelable copy(Parcelable source) {
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(source.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
