/*
 * Inflates fragment_device_list with data binding and returns it as DeviceTrackerBindingBase, as a
 * singleton function object taking the inflater, the parent and the attach flag.
 */
package app.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.altanex.feature.R
import ui.binding.DeviceTrackerBindingBase

/**
 * Function reference to the `inflate` of [DeviceTrackerBindingBase].
 */
object FragmentInflateFunction : (LayoutInflater, ViewGroup?, Boolean) -> DeviceTrackerBindingBase {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToRoot: Boolean,
    ): DeviceTrackerBindingBase {
        // The cast fails at runtime if the layout's generated binding is not a
        // DeviceTrackerBindingBase.
        return DataBindingUtil.inflate(layoutInflater, R.layout.fragment_device_list, viewGroup, attachToRoot) as DeviceTrackerBindingBase
    }
}
