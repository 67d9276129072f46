/*
 * Exposes DeviceDetailBindingBase.inflate as a function value and passes the inflater, the parent
 * and the Boolean through in order.
 */
package devicedetail

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.DeviceDetailBindingBase

val FragmentDeviceDetailBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DeviceDetailBindingBase =
    DeviceDetailBindingBase::inflate
