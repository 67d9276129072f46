/*
 * Shows live signal details for the device passed in the navigation arguments. bindViewModel
 * attaches the view model to the binding, starts tracking that device and hands each published
 * LiveData value to DeviceDetailUiUpdater with its own selector number, while a lost connection
 * pops back. onResume and onPause add and remove the view model's RSSI listener, so it is detached
 * while the screen is paused. setupToolbar builds the toolbar from the same arguments and starts
 * the banner ad coroutine.
 */
package com.altanex.feature.presentation.page.devicedetail

import app.ads.BannerAdManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.main.BaseFragment
import com.altanex.feature.R
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.DeviceDetailBindingBase
import devicedetail.DeviceDetailFragmentArgs
import androidx.databinding.ViewDataBinding
import app.main.BaseViewModel
import devicedetail.BannerAdCoroutine
import devicedetail.DeviceDetailUiUpdater
import devicedetail.FragmentDeviceDetailBindingInflater
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.toolbar.ToolbarHost
import toolbar.ToolbarConfig

@AndroidEntryPoint(BaseFragment::class)
class DeviceDetailFragment :
    Hilt_DeviceDetailFragment(
        FragmentDeviceDetailBindingInflater
    ) {

    /**
     * Scoped to this fragment, so the same instance outlives view recreation and configuration
     * changes.
     */
    val detailViewModel: DeviceDetailViewModel by viewModels()

    @Inject
    lateinit var adsManager: BannerAdManager

    /**
     * Read lazily from the fragment's arguments on first access.
     */
    private val args: DeviceDetailFragmentArgs by navArgs()
    val navArgs: DeviceDetailFragmentArgs get() = args

    // The detail layout's binding, between onCreateView and onDestroyView.
    val detailBinding: DeviceDetailBindingBase get() = binding as DeviceDetailBindingBase

    override fun createViewModel() = detailViewModel
    override fun bindViewModel(binding: ViewDataBinding, viewModel: BaseViewModel) {
        (binding as DeviceDetailBindingBase).setViewModel(detailViewModel)
        // Starts with the device from the arguments, whose stored RSSI samples seed the readout.
        this.detailViewModel.startScan(args.deviceObject)

        // Observers use viewLifecycleOwner so they are removed with the view, and a recreated view
        // does not stack duplicate observers.
        this.detailViewModel.signalQualityLive.observe(viewLifecycleOwner) { quality ->
            DeviceDetailUiUpdater(this, 2)(quality)
        }

        this.detailViewModel.signalLabelLive.observe(viewLifecycleOwner) { label ->
            DeviceDetailUiUpdater(this, 3)(label)
        }

        this.detailViewModel.signalColorLive.observe(viewLifecycleOwner) { color ->
            DeviceDetailUiUpdater(this, 4)(color)
        }

        this.detailViewModel.rssiTextLive.observe(viewLifecycleOwner) { text ->
            DeviceDetailUiUpdater(this, 5)(text)
        }

        this.detailViewModel.distanceTextLive.observe(viewLifecycleOwner) { text ->
            DeviceDetailUiUpdater(this, 6)(text)
        }

        this.detailViewModel.connectionLost.observe(viewLifecycleOwner) {
            // The device manager reported a lost connection, so the screen is left.
            findNavController().popBackStack()
        }

        // The saved flag sets the favourite menu icon.
        this.detailViewModel.isSaved.observe(viewLifecycleOwner) { saved ->
            DeviceDetailUiUpdater(this, 7)(saved)
        }

    }

    override fun onResume() {
        super.onResume()
        // Registers the same listener instance that onPause removes.
        detailViewModel.deviceManager.addListener(detailViewModel.rssiListener)

    }


    override fun onPause() {
        super.onPause()
        detailViewModel.deviceManager.removeListener(detailViewModel.rssiListener)
    }

    override fun setupToolbar() {
        super.setupToolbar()

        // The title is the device name from the navigation arguments.
        val toolbarConfig = ToolbarConfig(
            title = args.deviceObject.name ,
            titleColorRes = R.color.text_main,
            elevation = 0f,
            bgColorRes = R.color.background,
            navigationIconRes = R.drawable.ic_icon_back,
            iconTintRes = R.color.text_main,
            menuRes = R.menu.device_detail_menu,
            onNavigationClick = {
                findNavController().popBackStack()
            },
            onMenuClick = {
                // The one menu item is the favourite toggle.
                DeviceDetailUiUpdater(this, 1)(null)
            }
        )
        (requireActivity() as ToolbarHost).getToolbarManager().setup(toolbarConfig)
        // Launched in the view's lifecycle scope, so the ad coroutine is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            BannerAdCoroutine(this@DeviceDetailFragment)(this)
        }
    }


}
