package com.altanex.feature.presentation.page.devicedetail

import app.ads.BannerAdManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.main.BaseFragment
import com.altanex.feature.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentDeviceDetailBinding
import devicedetail.DeviceDetailFragmentArgs
import javax.inject.Inject
import kotlinx.coroutines.launch
import toolbar.IToolbar
import toolbar.ToolbarConfig

@AndroidEntryPoint
class DeviceDetailFragment :
    BaseFragment<FragmentDeviceDetailBinding, DeviceDetailViewModel>(
        FragmentDeviceDetailBinding::inflate
    ) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: DeviceDetailViewModel by viewModels()

    @Inject
    lateinit var helper: BannerAdManager

    private val args: DeviceDetailFragmentArgs by navArgs()

    override fun createViewModel() = viewModel
    override fun bindViewModel(binding: FragmentDeviceDetailBinding, viewModel: DeviceDetailViewModel) {
        binding.viewModel = this.viewModel
        // startScan seeds the window with the device's stored samples and registers rssiListener.
        this.viewModel.startScan(args.deviceObject)

        // Quality runs from 0.2 to 1.0, so the bar shows 20 to 100, starting at 0 until enough
        // samples arrive.
        this.viewModel.signalQualityLive.observe(viewLifecycleOwner) { quality ->
            binding.progressRssi.progress = (quality * 100).toInt()
        }

        this.viewModel.signalLabelLive.observe(viewLifecycleOwner) { label ->
            binding.tvConnectionText.text = label
        }

        this.viewModel.signalBarsLive.observe(viewLifecycleOwner) { color ->
            binding.signalView.setConnectionStrength(color)
        }

        this.viewModel.rssiTextLive.observe(viewLifecycleOwner) { text ->
            binding.tvRssi.text = text
        }

        this.viewModel.distanceTextLive.observe(viewLifecycleOwner) { text ->
            binding.tvDistance.text = text
        }

        // This fires when the device manager reports the connection lost, and it returns to the
        // previous screen.
        this.viewModel.eventSource.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

    }

    /**
     * Paired with onPause, so RSSI samples only reach the view model while the screen is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.deviceManager.addListener(viewModel.rssiListener)

    }


    override fun onPause() {
        super.onPause()
        viewModel.deviceManager.removeListener(viewModel.rssiListener)
    }

    override fun setupToolbar() {
        super.setupToolbar()

        val toolbarConfig = ToolbarConfig(
            title = args.deviceObject.name ,
            textColor = R.color.text_main,
            elevation = 0f,
            backgroundColor = R.color.background,
            backIcon = R.drawable.ic_icon_back,
            backIconTint = R.color.text_main,
            menuRes = R.menu.device_detail_menu,
            onBackClick = {
                findNavController().popBackStack()
            },
            onMenuClick = {
            }
        )
        (requireActivity() as IToolbar).getToolbarManager().applyConfig(toolbarConfig)
        // Scoped to the view lifecycle, so the banner coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            bannerAdCoroutine(helper)
        }
    }


}
