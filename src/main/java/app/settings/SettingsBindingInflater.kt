/*
 * Inflates the settings screen binding as a plain function object. SettingsFragment passes it to
 * its base constructor, and it forwards the parent and the attach flag unchanged.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.altanex.ui.databinding.FragmentCommonSettingsBinding

internal object SettingsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentCommonSettingsBinding> {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCommonSettingsBinding {
        return FragmentCommonSettingsBinding.inflate(layoutInflater, parent, attachToParent)
    }
}
