package app.model

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.ads.AdsConfig
import androidx.appcompat.app.AlertDialog
import com.altanex.feature.R
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment
import ui.binding.DeviceTrackerBindingBase
import app.functions.AppInfo
import launcher.AppLauncher
import app.main.BaseFragment
import app.settings.SettingsFragment

/**
 * Two-argument callback shared by the device tracker and settings screens.
 *
 * A single class with a [type] discriminator covers several callbacks that share the
 * same `(first, second)` shape.
 */
class DeviceTrackerActions(
    val target: BaseFragment,
    val type: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        // Types 0 and 1 expect (Number, DeviceObject), types 2–7 expect (String, ActionDialog),
        // and any other type expects (Number, AppInfo). A mismatch throws ClassCastException.
        when (type) {
            // ── Open the detail screen of the tapped device ────────────────────────
            0, 1 -> {
                (first as Number).toInt()
                // The position is cast but not used. Only the device is passed on.
                val device = second as DeviceObject
                DeviceTrackerFragment.navigateToDeviceDetail(
                    target as DeviceTrackerFragment,
                    device,
                )
            }

            // ── Dialog callbacks of the device tracker ─────────────────────────────
            2, 3, 4, 5, 6, 7 -> {
                dispatch(first as String, second as AlertDialog)
            }

            // ── Open the selected app ──────────────────────────────────────────────
            else -> {
                (first as Number).toInt()
                val app = second as AppInfo
                val fragment = target as SettingsFragment
                fragment.getFeatureSetting()
                // The flag is raised before openApp runs, so it is already set when the app is
                // launched.
                AdsConfig.isExternalNavigation = true
                val settingsActivity = fragment.requireActivity()
                AppLauncher.openApp(settingsActivity, app.packageName)
            }
        }

        // Always returns Unit. No branch produces a result.
        return Unit
    }

    /**
     * key and result are never read. Only type selects the action.
     */
    fun dispatch(key: String, result: AlertDialog) {
        when (type) {
            // type 2: ask to enable Bluetooth
            2 -> {
                val frag = target as DeviceTrackerFragment
                // The flag is set before the request starts, so it is already true when the
                // launcher reports back.
                frag.enableBluetoothRequested = true
                frag.bluetoothUtils.enableBluetooth(frag.enableBluetoothLauncher)
            }

            // type 3: set the title to string bluetooth_required
            3 -> {
                val frag = target as DeviceTrackerFragment
                // binding!! throws NullPointerException if the fragment's binding is null when the
                // dialog answers.
                val binding = frag.binding!! as DeviceTrackerBindingBase
                binding.titleText.text = frag.getString(R.string.bluetooth_required)
            }

            // type 4: request the Bluetooth permissions
            4 -> {
                val frag = target as DeviceTrackerFragment
                frag.requestBluetoothPermissions()
            }

            // type 5: pause scanning and set the title to string scan_paused
            5 -> {
                val frag = target as DeviceTrackerFragment
                // The flag is set before the title is changed. getString needs the fragment to be
                // attached.
                frag.scanPausedByUser = true
                val binding = frag.binding!! as DeviceTrackerBindingBase
                binding.titleText.text = frag.getString(R.string.scan_paused)
            }

            // type 6: open the app details settings
            6 -> {
                // This is the same flag as the app-open branch, raised before startActivity.
                AdsConfig.isExternalNavigation = true
                val frag = target as DeviceTrackerFragment
                val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" scheme with this app's package name is the URI form that
                // ACTION_APPLICATION_DETAILS_SETTINGS expects.
                settingsIntent.setData(Uri.fromParts("package", frag.requireActivity().packageName, null))
                frag.startActivity(settingsIntent)
            }

            // type 7: same as type 5
            else -> {
                val frag = target as DeviceTrackerFragment
                frag.scanPausedByUser = true
                val binding = frag.binding!! as DeviceTrackerBindingBase
                binding.titleText.text = frag.getString(R.string.scan_paused)
            }
        }
    }
}
