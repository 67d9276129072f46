/*
 * Carries the one required navigation argument of the device detail screen, a non-null
 * DeviceObject read from a Bundle under the key deviceObject; equality and hashing follow that
 * object.
 */
package devicedetail;

import android.os.Bundle;
import android.os.Parcelable;

import com.altanex.feature.domain.entity.DeviceObject;

import java.io.Serializable;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDetailFragmentArgs implements NavArgs {

    public final DeviceObject deviceObject;

    public DeviceDetailFragmentArgs(DeviceObject deviceObject) {
        this.deviceObject = deviceObject;
    }

    public static final DeviceDetailFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Lets the Bundle unmarshal the stored DeviceObject with the class loader that loaded this
        // class.
        bundle.setClassLoader(DeviceDetailFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("deviceObject")) {
            throw new IllegalArgumentException("Required argument \"deviceObject\" is missing and does not have an android:defaultValue");
        }
        // Depends only on DeviceObject's type, so it gives the same answer on every call.
        if (!Parcelable.class.isAssignableFrom(DeviceObject.class) && !Serializable.class.isAssignableFrom(DeviceObject.class)) {
            throw new UnsupportedOperationException(DeviceObject.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A key that is present but mapped to null still reaches the exception below.
        DeviceObject deviceObject = (DeviceObject) bundle.get("deviceObject");
        if (deviceObject != null) {
            return new DeviceDetailFragmentArgs(deviceObject);
        }
        throw new IllegalArgumentException("Argument \"deviceObject\" is marked as non-null but was passed a null value.");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DeviceDetailFragmentArgs) && Intrinsics.areEqual(this.deviceObject, ((DeviceDetailFragmentArgs) obj).deviceObject);
    }

    @Override
    public int hashCode() {
        // Requires a non-null deviceObject, which fromBundle guarantees but the constructor does
        // not check.
        return this.deviceObject.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceDetailFragmentArgs(deviceObject=" + this.deviceObject + ")";
    }
}
