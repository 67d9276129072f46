package app.functions;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;

public final class AppInfo implements Parcelable {
   public final int uid;
   public final String appName;
   public final String packageName;
   public static final Creator<AppInfo> CREATOR = new ParcelCreatorFactory(18);

   public AppInfo(int uid, String appName, String packageName) {
      m3.c_2.t(appName, "appName");
      m3.c_2.t(packageName, "packageName");
      this.uid = uid;
      this.appName = appName;
      this.packageName = packageName;
   }

   @Override
   public final int describeContents() {
      // No file descriptors are written, so no content flags are reported.
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      m3.c_2.t(out, "out");
      out.writeInt(this.uid);
      out.writeString(this.appName);
      out.writeString(this.packageName);
   }

}
