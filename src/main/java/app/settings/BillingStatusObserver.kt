package app.settings

import androidx.lifecycle.Observer

/** Hands each billing status the fragment's view model receives to it. */
class BillingStatusObserver(private val fragment: SettingsFragment) : Observer<BillingStatus> {
    override fun onChanged(value: BillingStatus) {
        fragment.getSettingViewModel().onBillingStatus(value)
    }
}
