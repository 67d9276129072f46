/*
 * Builds parcelable objects back from a Parcel for the kind the creator was made with. Only kind
 * 18 is handled, and it rebuilds an AppInfo. Every other kind makes both methods throw
 * IllegalStateException.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.functions.AppInfo;

/**
 * One Parcelable.Creator for several of the app's parcelable classes, picked by kind:
 * 18 = {@link AppInfo}.
 */
public final class ParcelCreatorFactory<T> implements Parcelable.Creator<T> {
    public static final int APP_INFO = 18;

    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel in) {
        switch (kind) {
            case APP_INFO:
                // Java evaluates the arguments left to right, so the reads run as an int, then two
                // strings; this must match the order the values were written in, or the
                // constructor gets mixed-up fields.
                return (T) new AppInfo(in.readInt(), in.readString(), in.readString());
            default:
                throw new IllegalStateException("no parcelable of kind " + kind);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        switch (kind) {
            case APP_INFO:
                return (T[]) new AppInfo[size];
            default:
                throw new IllegalStateException("no parcelable of kind " + kind);
        }
    }
}
