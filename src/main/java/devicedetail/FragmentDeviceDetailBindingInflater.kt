package devicedetail

import android.view.LayoutInflater
import android.view.ViewGroup
import com.altanex.feature.databinding.FragmentDeviceDetailBinding

/**
 * Function reference to the generated inflate(inflater, parent, attachToParent) factory.
 */
val FragmentDeviceDetailBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeviceDetailBinding =
    FragmentDeviceDetailBinding::inflate
