/*
 * Runs the settings screen: it styles the status bar from its arguments, wires four setting
 * buttons and the billing status, and lists a fixed set of other apps. The CommonSettingViewModel
 * obtained through viewModels also serves as the base view model, returned by createViewModel and
 * bound in bindViewModel, so both paths use one instance. Dark mode is written into that view
 * model in onCreate and again on each configuration change. Leaving the screen switches the status
 * bar back to non-transparent with the light flag set.
 */
package app.settings

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.functions.AppInfo
import app.functions.ItemsAdapter
import app.main.BaseFragment
import app.main.BaseViewModel
import app.model.DeviceTrackerActions
import app.rate.RatingConfig
import com.altanex.ui.R
import com.altanex.ui.base.settings.CommonSettingViewModel
import com.altanex.ui.databinding.FragmentCommonSettingsBinding
import com.altanex.ui.helper.rate.RateViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.setStatusBarStyle
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class SettingsFragment : Hilt_SettingsFragment(SettingsBindingInflater) {

    /**
     * Supplied by Hilt; as a lateinit property, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var iFeatureSetting: IFeatureSetting
    /**
     * The JvmName gives the delegate's getter its own JVM name, so it does not clash with the
     * explicit getSettingViewModel() method below.
     */
    @get:JvmName("settingViewModelDelegate")
    private val settingViewModel by viewModels<CommonSettingViewModel>()
    /**
     * Assigned in bindViewModel; reading it before that throws.
     */
    lateinit var adapter: ItemsAdapter
    private val rateViewModel by viewModels<RateViewModel>()


    override fun createViewModel(): BaseViewModel {
        return getSettingViewModel()
    }

    fun getFeatureSetting(): IFeatureSetting {
        return iFeatureSetting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES counts as dark, and "not
        // set" or NO count as light.
        getSettingViewModel().isDarkMode.value = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        rateViewModel.ratingConfig = RatingConfig("rating_us_on_store", 4)
    }

    override fun bindViewModel(viewBinding: ViewDataBinding, baseViewModel: BaseViewModel) {
        val binding = viewBinding as FragmentCommonSettingsBinding
        val model = baseViewModel as CommonSettingViewModel

        // Null when there are no arguments; comparing with == true treats both null and false as
        // not transparent.
        val isTransparent = arguments?.getBoolean("transparent")
        if (isTransparent == true) {
            // Read only in the transparent case; a missing key makes getBoolean return false.
            arguments?.getBoolean("light_status_bar")?.let {
                requireActivity().setStatusBarStyle(
                    isTransparent,
                    it
                )
            }
        }
        binding.apply {
            viewModel = getSettingViewModel()
            // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed
            // and re-added on the next bind.
            getSettingViewModel().billingManager.observe(viewLifecycleOwner, BillingStatusObserver(this@SettingsFragment))
            // The index given to each SettingClickListener, 0 to 3, is the only thing that tells
            // the four buttons apart.
            firstSettingButton.setOnClickListener(SettingClickListener(this@SettingsFragment, 0))
            secondSettingButton.setOnClickListener(SettingClickListener(this@SettingsFragment, 1))
            thirdSettingButton.setOnClickListener(SettingClickListener(this@SettingsFragment, 2))
            fourthSettingButton.setOnClickListener(SettingClickListener(this@SettingsFragment, 3))
            adapter = ItemsAdapter(R.layout.item_app, DeviceTrackerActions(this@SettingsFragment, 8))
            val layoutManager = LinearLayoutManager(context)
            appsList.adapter = adapter
            // A null item animator means list updates are drawn without change animations.
            appsList.itemAnimator = null
            appsList.layoutManager = layoutManager
            // Fails fast when the feature setting has not been injected.
            getFeatureSetting()
            val array= arrayOf(
                AppInfo(

                    R.drawable.ic_hi, "Heat Index Calculator - How to", "sampledev.heatindex.calc"
                ),
                AppInfo(


                    R.drawable.ic_aq, "Air quality Index - PM2.5", "com.sampledev.airquality"
                ),
                AppInfo(

                    R.drawable.ic_fc, "Fluent Stuttering Calculator", "com.sampledev.fluencycalculator"
                ),
                AppInfo(

                    R.drawable.ic_mc, "Mortgage Payoff Calculator", "com.sampledev.mortgagecalc"
                ),
                AppInfo(

                    R.drawable.ic_cc, "Investment Calculator - Calc", "sampledev.investment.calc"
                ),
                AppInfo(

                    R.drawable.ic_ac, "Amortizing Loan Calculator", "sampledev.amortization.calc"
                ),
                AppInfo(


                    R.drawable.ic_cdc, "Cd Calculator - Calc", "com.sampledev.cdcalculator"
                ),
                AppInfo(


                    R.drawable.ic_crc, "Dew Point Humidity Calculator", "com.sampledev.dewpoint"
                ),
                AppInfo(


                    R.drawable.ic_fcc, "Wind chill & Humid Calculators", "sampledev.windchill.calc"
                ),
                AppInfo(

                    R.drawable.ic_all, "Position Size Lots Pip Calc Fx", "com.sampledev.positionsize.app"
                )
            )
            // The spread copies the array into a new ArrayList before it is submitted.
            val apps = arrayListOf(*array)
            adapter.submitList(apps)
        }
    }

    override fun onScreenExit() {
        super.onScreenExit()
        // Resets the status bar to non-transparent with the light flag set, whatever the arguments
        // had chosen.
        requireActivity().setStatusBarStyle(false, true)
    }

    fun getSettingViewModel(): CommonSettingViewModel {
        return settingViewModel
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // From API 30 on, it reads isNightModeActive from the current resources; below that, it
        // masks the night bits of newConfig.uiMode, as onCreate does.
        val isDarkMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) resources.configuration.isNightModeActive else (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        getSettingViewModel().isDarkMode.value = isDarkMode
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
