package app.model

import androidx.core.os.bundleOf
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.main.AppBaseActivity
import text.TextConcat

/**
 * Flow collector with two roles, chosen by [kind]:
 *
 * 1. **0** — receives the saved device list and publishes it through the
 *    [DeviceTrackerViewModel] in [target].
 *
 * 2. **Otherwise** — receives [WindowLayoutInfo] and passes whether the fold is flat
 *    to the fragments of the activity in [target] as a `FOLD_FLAT` bundle.
 */
class FoldStateCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(variable: Any?) {
        // Kind 0 expects a List<DeviceObject> and a DeviceTrackerViewModel target. Any other kind
        // expects WindowLayoutInfo and an AppBaseActivity target.
        when (kind) {
            // ── Saved device list update ───────────────────────────────────────────
            0 -> {
                val list = variable as kotlin.collections.List<DeviceObject>
                val viewmodel = target as DeviceTrackerViewModel
                val logTag = viewmodel.logTag
                TextConcat.logCount("Received updated favorite devices: ", list.size, logTag)

                val devices = viewmodel.deviceList
                // Only growth over a non-empty list counts. A first load or a shrink just replaces
                // the list.
                if (devices.isNotEmpty() && list.size > devices.size) {
                    // The saved list grew: drop the last device from the other list
                    val addresses = viewmodel.otherDeviceList
                    val last = viewmodel.lastDevice
                    // lastDevice is dropped from otherDeviceList, and the remainder is posted,
                    // before the saved list is replaced.
                    addresses.remove(last)
                    viewmodel.mutableOtherDevices.postValue(ArrayList(addresses))
                    devices.clear()
                    devices.addAll(list)
                    // Copies are posted, so observers never hold the list that the next update
                    // clears.
                    viewmodel.mutableDevices.postValue(ArrayList(devices))
                } else {
                    devices.clear()
                    devices.addAll(list)
                    viewmodel.mutableDevices.postValue(ArrayList(devices))
                }
            }

            // ── Fold state → FOLD_FLAT bundle ──────────────────────────────────────
            else -> {
                val windowInfo = variable as WindowLayoutInfo
                val activity = target as AppBaseActivity<*, *>
                // With no display features nothing is posted.
                if (windowInfo.displayFeatures.isNotEmpty()) {
                    // Only the first feature is read. If it is not a FoldingFeature, the cast
                    // throws ClassCastException.
                    val feature = windowInfo.displayFeatures[0] as FoldingFeature
                    val foldState = feature.state
                    val appNav = activity.supportFragmentManager
                    // Only FLAT and HALF_OPENED post a bundle. Other states return without
                    // posting.
                    when (foldState) {
                        FoldingFeature.State.FLAT -> {
                            appNav.setFragmentResult("FOLD_FLAT", bundleOf(Pair("FOLD_FLAT", true)))
                        }
                        FoldingFeature.State.HALF_OPENED -> {
                            appNav.setFragmentResult("FOLD_FLAT", bundleOf(Pair("FOLD_FLAT", false)))
                        }
                        else -> return
                    }
                }
            }
        }
    }
}
