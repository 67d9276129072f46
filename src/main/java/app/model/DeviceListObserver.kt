package app.model

import android.util.Log
import android.view.MenuItem
import com.altanex.feature.domain.entity.DeviceObject
import com.altanex.feature.presentation.page.devicetracker.DeviceTrackerFragment
import navigation.MenuDestination
import ui.binding.DeviceTrackerBindingBase

/**
 * One-argument callback shared by the device tracker observers.
 *
 * The [type] field acts as a discriminator:
 * - **0** — my devices list: submit it and show or hide its section
 * - **1** — other devices list: submit it and show or hide its section
 * - **2** — update the title text
 * - otherwise — menu item click
 */
class DeviceListObserver(
    val fragment: DeviceTrackerFragment,
    val type: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (type) {
            // Both list types go through here, and observeOnMainThread reads type again to pick
            // the adapter. A null list throws at its !!.
            0, 1 -> observeOnMainThread(argument as List<DeviceObject>?)
            2 -> {
                val stateText = argument as String?
                val binding = fragment.binding!! as DeviceTrackerBindingBase
                binding.titleText.text = stateText
            }
            else -> {
                // The cast only checks the argument type. The menu item itself is not read.
                argument as MenuItem
                fragment.navigatingToDetail = true
                fragment.deviceTrackerViewModel.navigator.events.post(MenuDestination)
                // Menu clicks return true. Every other type returns Unit.
                return true
            }
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    fun observeOnMainThread(list: List<DeviceObject>?) {
        when (type) {
            0 -> {
                fragment.myDevicesAdapter.submitList(list!!)
                val hasDevices = list.isNotEmpty()
                when {
                    // myDevicesShown records whether the my-devices section is in the concat
                    // adapter. It is added once, at positions 0 and 1 ahead of other adapters, on
                    // the first non-empty list.
                    hasDevices && !fragment.myDevicesShown -> {
                        // Rows inserted above the first shown row stay out of sight (the list keeps
                        // its anchor), so a list shown from its top is brought back to the top.
                        val listView = (fragment.binding!! as DeviceTrackerBindingBase).listView
                        val atTop = !listView.canScrollVertically(-1)
                        fragment.concatAdapter.addAdapter(0, fragment.myDevicesHeaderAdapter)
                        fragment.concatAdapter.addAdapter(1, fragment.myDevicesAdapter)
                        if (atTop) listView.scrollToPosition(0)
                        fragment.myDevicesShown = true
                    }
                    // Header and list are removed together, so neither stays on its own.
                    !hasDevices && fragment.myDevicesShown -> {
                        fragment.concatAdapter.removeAdapter(fragment.myDevicesHeaderAdapter)
                        fragment.concatAdapter.removeAdapter(fragment.myDevicesAdapter)
                        fragment.myDevicesShown = false
                    }
                }
                // This runs on every update, even when the section did not change.
                fragment.updateEmptyState()
            }
            else -> {
                fragment.othersAdapter.submitList(list!!)
                Log.d(fragment.logTag, "ObserverOtherList: ${list.size}")
                val hasDevices = list.isNotEmpty()
                when {
                    // othersShown plays the same role for the other-devices section. Its
                    // adapters are appended at the end, not inserted at the front.
                    hasDevices && !fragment.othersShown -> {
                        fragment.concatAdapter.addAdapter(fragment.othersHeaderAdapter)
                        fragment.concatAdapter.addAdapter(fragment.othersAdapter)
                        fragment.othersShown = true
                    }
                    !hasDevices && fragment.othersShown -> {
                        fragment.concatAdapter.removeAdapter(fragment.othersHeaderAdapter)
                        fragment.concatAdapter.removeAdapter(fragment.othersAdapter)
                        fragment.othersShown = false
                    }
                }
                fragment.updateEmptyState()
            }
        }
    }
}
