package app.model

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.ItemBindingFactory
import com.altanex.feature.databinding.FragmentDeviceListBinding

/**
 * Function reference to the `inflate` of [FragmentDeviceListBinding].
 */
object FragmentInflateFunction : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeviceListBinding {
    /**
     * The cast assumes the factory returns this binding type for the layout id. Any other result
     * throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        booleanValue: Boolean,
    ): FragmentDeviceListBinding {
        // 2131427381 is the layout behind FragmentDeviceListBinding
        return ItemBindingFactory.inflate(layoutInflater, 2131427381, viewGroup, booleanValue) as FragmentDeviceListBinding
    }
}
