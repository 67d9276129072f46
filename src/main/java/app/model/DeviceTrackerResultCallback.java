/*
 * Handles the results of the device tracker's Bluetooth-enable request and permission request,
 * choosing the handling by the type code given at construction. Type 0 expects an ActivityResult:
 * success moves on to setupBluetoothOperations, and failure updates the title text and shows a
 * non-cancelable dialog offering Enable or Cancel. Any other type expects a map of permission
 * results. If an entry is false, it shows either the fragment's rationale or a dialog leading to
 * app settings. If none is false, it clears scanPausedByUser and goes on to checkBluetoothEnabled.
 */
package app.model;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import androidx.databinding.ViewDataBinding;

import com.altanex.feature.R;
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment;

import dialog.CustomDialogBuilder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import ui.binding.DeviceTrackerBindingBase;

public final class DeviceTrackerResultCallback<O> implements ActivityResultCallback<O> {
    public final int type;
    public final DeviceTrackerFragment fragment;

    public DeviceTrackerResultCallback(DeviceTrackerFragment deviceTrackerFragment, int type) {
        this.type = type;
        this.fragment = deviceTrackerFragment;
    }

    @Override
    public final void onActivityResult(O value) {
        int type = this.type;
        DeviceTrackerFragment deviceTrackerFragment = this.fragment;
        switch (type) {
            case 0:
                // The unchecked cast means a type 0 callback must only be registered for a
                // contract that delivers an ActivityResult; any other value throws
                // ClassCastException here.
                ActivityResult result = (ActivityResult) value;
                int resultCode = result.getResultCode();
                String tag = deviceTrackerFragment.logTag;
                // Any code other than RESULT_OK, including RESULT_CANCELED when the system prompt
                // is dismissed, is handled as Bluetooth left off.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d(tag, "Bluetooth enabled successfully");
                    deviceTrackerFragment.setupBluetoothOperations();
                    return;
                } else {
                    Log.d(tag, "Bluetooth wasn't enabled");
                    ViewDataBinding itemBinding = deviceTrackerFragment.getBinding();
                    Intrinsics.checkNotNull(itemBinding);
                    ((DeviceTrackerBindingBase) itemBinding).titleText.setText(deviceTrackerFragment.getString(R.string.bluetooth_required));
                    FragmentActivity activity = deviceTrackerFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                    CustomDialogBuilder builder = new CustomDialogBuilder(activity);
                    builder.setTitle("Bluetooth Required");
                    builder.setMessage("This feature requires Bluetooth to be enabled");
                    builder.setPositiveButtonCallback((Function2) new DeviceTrackerActions(deviceTrackerFragment, 2));
                    builder.setPositiveButtonText("Enable");
                    builder.setNegativeButtonText("Cancel");
                    // With cancel disabled, the dialog cannot be dismissed by back or an outside
                    // tap, so the user has to choose Enable or Cancel.
                    builder.setCancelable(false);
                    builder.setNegativeButtonCallback((Function2) new DeviceTrackerActions(deviceTrackerFragment, 3));
                    builder.buildDialog().show();
                    return;
                }
            default:
                // For any type other than 0, the value is cast to a Map whose values are Boolean
                // grant results; only the values are read, never the permission names.
                Map permissions = (Map) value;
                Iterable values = permissions.values();
                // An empty collection skips the loop and falls through to the all-granted path, so
                // an empty result map counts as every permission granted.
                if (!(values instanceof Collection) || !((Collection) values).isEmpty()) {
                    Iterator iterator = values.iterator();
                    while (iterator.hasNext()) {
                        // The first false value decides the outcome, since each branch below
                        // returns; for example, {SCAN: true, CONNECT: false} reaches here on the
                        // second entry and never looks further.
                        if (!((Boolean) iterator.next()).booleanValue()) {
                            // No rationale to show means the permissions were denied permanently
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // A rationale for either of the two permissions is enough to show
                                // the fragment's rationale instead of the settings dialog.
                                if (deviceTrackerFragment.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN") || deviceTrackerFragment.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) {
                                    deviceTrackerFragment.showPermissionRationale();
                                    return;
                                } else {
                                    FragmentActivity activity = deviceTrackerFragment.requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                                    CustomDialogBuilder builder = new CustomDialogBuilder(activity);
                                    builder.setTitle("Permissions Required");
                                    builder.setMessage("Required permissions have been permanently denied. Please enable them in app settings.");
                                    // Actions 6 and 7 back the settings and cancel buttons in both
                                    // the API 31+ branch and the older branch, so both dialogs
                                    // behave the same.
                                    builder.setPositiveButtonCallback((Function2) new DeviceTrackerActions(deviceTrackerFragment, 6));
                                    builder.setPositiveButtonText("Go to Settings");
                                    builder.setNegativeButtonText("Cancel");
                                    builder.setCancelable(false);
                                    builder.setNegativeButtonCallback((Function2) new DeviceTrackerActions(deviceTrackerFragment, 7));
                                    builder.buildDialog().show();
                                    return;
                                }
                            } else if (deviceTrackerFragment.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH") || deviceTrackerFragment.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_ADMIN")) {
                                deviceTrackerFragment.showPermissionRationale();
                                return;
                            } else {
                                FragmentActivity activity = deviceTrackerFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                                CustomDialogBuilder builder = new CustomDialogBuilder(activity);
                                builder.setTitle("Permissions Required");
                                builder.setMessage("Required permissions have been permanently denied. Please enable them in app settings.");
                                builder.setPositiveButtonCallback((Function2) new DeviceTrackerActions(deviceTrackerFragment, 6));
                                builder.setPositiveButtonText("Go to Settings");
                                builder.setNegativeButtonText("Cancel");
                                builder.setCancelable(false);
                                builder.setNegativeButtonCallback((Function2) new DeviceTrackerActions(deviceTrackerFragment, 7));
                                builder.buildDialog().show();
                                return;
                            }
                        }
                    }
                }
                Log.d(deviceTrackerFragment.logTag, "All permissions granted from request");
                // The pause flag is cleared before checkBluetoothEnabled, so the Bluetooth check
                // runs with scanning no longer marked as paused by the user.
                deviceTrackerFragment.scanPausedByUser = false;
                deviceTrackerFragment.checkBluetoothEnabled();
                return;
        }
    }
}
