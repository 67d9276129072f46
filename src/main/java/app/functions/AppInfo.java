/*
 * Immutable app entry that holds an icon resource id, a display name and a package name, and can
 * be written to a Parcel.
 */
package app.functions;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;

public final class AppInfo implements Parcelable {
   public final int iconRes;
   public final String appName;
   public final String packageName;
   /**
    * Built by the shared factory with the APP_INFO selector; it must read back an int and then two
    * strings, the order writeToParcel uses.
    */
   public static final Creator<AppInfo> CREATOR = new ParcelCreatorFactory(ParcelCreatorFactory.APP_INFO);

   public AppInfo(int iconRes, String appName, String packageName) {
      // Kotlin's null checks make a null name or package throw as soon as the object is built.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appName, "appName");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
      this.iconRes = iconRes;
      this.appName = appName;
      this.packageName = packageName;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(out, "out");
      out.writeInt(this.iconRes);
      out.writeString(this.appName);
      out.writeString(this.packageName);
   }

   @Override
   public final String toString() {
      // ItemsAdapter compares rows by this text.
      return "AppInfo(iconRes=" + iconRes + ", appName=" + appName + ", packageName=" + packageName + ")";
   }

}
