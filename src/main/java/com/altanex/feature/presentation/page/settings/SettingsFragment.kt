/*
 * Hosts the settings screen. It adds a child settings fragment once into the layout's container,
 * removes it by tag when the view goes away, and sets the host toolbar with a title and a back
 * arrow. The view model's isDarkMode is written from three places: the current configuration in
 * onCreate, each configuration change, and every value of the stored theme-mode flow. Whichever
 * writes last wins.
 */
package com.altanex.feature.presentation.page.settings

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.main.BaseFragment
import com.altanex.feature.R
import app.settings.SettingsFragment as SettingsContentFragment
import core.AppFragmentFactory
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.FragmentSettingsBinding
import helper.ActivityHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.toolbar.ToolbarHost
import toolbar.ToolbarConfig

@AndroidEntryPoint(BaseFragment::class)
class SettingsFragment : Hilt_SettingsFragment(FragmentSettingsBinding::inflate) {
    @Inject lateinit var fragmentFactory: AppFragmentFactory

    private val settingViewModel: SettingViewModel by viewModels()
    override fun createViewModel() = settingViewModel

    override fun setupToolbar() {
        super.setupToolbar()
        // The host activity must implement ToolbarHost, or the cast below throws. The back arrow
        // goes through the back-press dispatcher, so it acts like the system back.
        val toolbarConfig = ToolbarConfig(
            title = "Settings",
            titleColorRes = R.color.color_saving,
            navigationIconRes = R.drawable.ic_icon_back,
            onNavigationClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
        (requireActivity() as ToolbarHost).getToolbarManager().setup(toolbarConfig)

        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        // While it runs, each stored theme value replaces whatever the configuration code set.
        viewLifecycleOwner.lifecycleScope.launch {
            DataStoreManager.themeModeFlow.collect {
                settingViewModel.isDarkMode.value = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityHelper(requireActivity()).release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The child is found by the same tag bindViewModel adds it with; if none is there, the
        // commit is empty. allowStateLoss lets it run even after state was saved.
        val childFragment = childFragmentManager.findFragmentByTag(SettingsContentFragment::class.qualifiedName)
        childFragmentManager.commit(allowStateLoss = true) {
            childFragment?.let { remove(it) }
        }
    }

    override fun bindViewModel(binding: androidx.databinding.ViewDataBinding, viewModel: app.main.BaseViewModel) {
        // A recreated screen gets its child back from the saved state: adding another would stack two.
        if (childFragmentManager.findFragmentByTag(SettingsContentFragment::class.qualifiedName) != null) return
        val childFragment = SettingsContentFragment().apply {
            arguments = Bundle().apply {
                app.settings.BundleArgsWriter(true, false).invoke(this)
            }
        }
        // Shown in the layout's child container, with a tag; the tag is what onDestroyView uses to
        // find it again.
        childFragmentManager.commit(allowStateLoss = true) {
            add(R.id.settings_child_container, childFragment, SettingsContentFragment::class.qualifiedName)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val nightModeFlags = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // From API 30 the flag is read from the fragment's current resources, not from newConfig.
        // Below that, the masked uiMode is compared: a uiMode of 0x21 masks to 0x20, which is
        // UI_MODE_NIGHT_YES, so dark.
        val isDark = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            resources.configuration.isNightModeActive
        } else {
            nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        }

        settingViewModel.isDarkMode.value = isDark
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets the starting value before the flow or any configuration change can replace it.
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDark = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        settingViewModel.isDarkMode.value = isDark
    }
}
