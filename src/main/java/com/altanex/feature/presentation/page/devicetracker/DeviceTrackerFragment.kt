/*
 * Shows nearby Bluetooth devices in one list split into a "my devices" section and an "others"
 * section, each with its own header, and ties the scan to the screen's lifecycle. On the first
 * onResume it checks runtime permissions and either requests them or explains them first.
 * checkBluetoothEnabled then asks the user to turn Bluetooth on, or calls
 * setupBluetoothOperations, which restarts the view model's scan after a 300 ms delay on a
 * main-thread handler. onPause and onStop stop the scan and reset the guard flags so the next
 * resume starts over, and a receiver registered from onCreate to onDestroy rescans when the
 * adapter turns on.
 */
package com.altanex.feature.presentation.page.devicetracker

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.HeaderAdapter
import app.functions.ItemsAdapter
import app.ads.BannerAdManager
import app.main.BaseFragment
import app.main.BaseViewModel
import androidx.databinding.ViewDataBinding
import bluetooth.BluetoothUtils
import com.altanex.feature.R
import com.altanex.feature.domain.entity.DeviceObject
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.DeviceTrackerBindingBase
import dialog.CustomDialogBuilder
import extensions.setupSystemBars
import java.io.Serializable
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.toolbar.ToolbarHost
import app.extensions.safeNavigate
import app.model.DeviceListObserver
import app.model.DeviceTrackerActions
import app.model.DeviceTrackerRescanTask
import app.model.DeviceTrackerResultCallback
import app.model.loadBannerAdSuspend
import toolbar.ToolbarConfig

@AndroidEntryPoint(BaseFragment::class)
class DeviceTrackerFragment : Hilt_DeviceTrackerFragment(DeviceTrackerBindingBase::inflate) {

    // Adapter & Data ------------------------------------------------------------------------------
    @JvmField val logTag = "DeviceTrackerFragment"

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes;
     * createViewModel hands this same instance to the base class.
     */
    val deviceTrackerViewModel by viewModels<DeviceTrackerViewModel>()

    /**
     * The four adapters below are built again on every bindViewModel call, and updateEmptyState
     * reads the two item adapters, so it must only run after bindViewModel.
     */
    lateinit var myDevicesAdapter: ItemsAdapter
    lateinit var othersAdapter: ItemsAdapter
    lateinit var myDevicesHeaderAdapter: HeaderAdapter
    lateinit var othersHeaderAdapter: HeaderAdapter
    /**
     * Starts with no child adapters; the header and item adapters are not added here.
     */
    lateinit var concatAdapter: ConcatAdapter

    // Helper & Manager ----------------------------------------------------------------------------
    @Inject
    lateinit var adsManager: BannerAdManager

    @Inject
    lateinit var bluetoothUtils: BluetoothUtils

    // State Management ----------------------------------------------------------------------------
    var myDevicesShown = false
    /**
     * Both section flags are reset to false in bindViewModel whenever the list is rebuilt.
     */
    var othersShown = false
    /**
     * Lives as long as the fragment instance, so only the first onResume runs the
     * rationale-or-request flow; later resumes only check Bluetooth.
     */
    private var permissionsChecked = false
    /**
     * Stops a second enable request while the system prompt is up; onStop clears it so the next
     * start can ask again.
     */
    @JvmField var enableBluetoothRequested = false
    @JvmField var bluetoothOperationsStarted = false
    /**
     * While true, later resumes skip checkBluetoothEnabled, so the scan stopped in onPause stays
     * stopped.
     */
    @JvmField var scanPausedByUser = false
    /**
     * Set by navigateToDeviceDetail so the next onStop keeps the other-devices list; that onStop
     * then clears the flag.
     */
    var navigatingToDetail = false

    companion object {
        /**
         * Static entry point that forwards to the instance method on the given fragment.
         */
        fun navigateToDeviceDetail(fragment: DeviceTrackerFragment, device: DeviceObject) =
            fragment.navigateToDeviceDetail(device)
    }

    // Lifecycle Hooks -----------------------------------------------------------------------------
    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume: checking Bluetooth state")
        // Example: on API 31 with BLUETOOTH_SCAN never asked, the rationale check returns false,
        // so the request goes out directly; after one denial it returns true and the dialog is
        // shown first.
        if (!permissionsChecked) {
            if (!hasBluetoothPermissions()) {
                val shouldShow = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                        shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) ||
                                shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    else -> {
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                }
                if (shouldShow) {
                    showPermissionRationale()
                } else {
                    requestBluetoothPermissions()
                }
            } else {
                checkBluetoothEnabled()
            }
            // Set whatever the outcome, so a user who cancels the rationale is not asked again on
            // later resumes: the next branch also needs the permissions.
            permissionsChecked = true
        } else if (hasBluetoothPermissions() && !scanPausedByUser) {
            checkBluetoothEnabled()
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing both guards makes the next visible start run the full enable check and scan
        // start again.
        enableBluetoothRequested = false
        bluetoothOperationsStarted = false
        // Leaving for the detail screen keeps the other devices; any other stop clears them, so a
        // return from elsewhere shows an empty "others" section until the next scan.
        if (!navigatingToDetail) {
            // Drop the other devices found by the last scan
            val model = deviceTrackerViewModel
            Log.d(model.javaClass.simpleName, "\$clearOtherDevice - " + "Entry")
            val otherDevices = model.otherDeviceList
            otherDevices.clear()
            // The copy gives observers a new list object instead of the backing list that the view
            // model keeps mutating.
            model.mutableOtherDevices.postValue(ArrayList(otherDevices))
        } else {
            navigatingToDetail = false
        }
    }

    override fun bindViewModel(binding: ViewDataBinding, viewModel: BaseViewModel) {
        // Smart-casts the binding for the rest of the method; a different binding type throws
        // ClassCastException.
        binding as DeviceTrackerBindingBase
        // Makes sure the view model is created
        this.deviceTrackerViewModel
        requireActivity().setupSystemBars(fullscreen = true, drawUnderStatusBar = false)
        // Both adapters share the device card layout and differ only in the index passed to
        // DeviceTrackerActions.
        myDevicesAdapter = ItemsAdapter(R.layout.item_device_card, DeviceTrackerActions(this, 0))
        othersAdapter = ItemsAdapter(R.layout.item_device_card, DeviceTrackerActions(this, 1))
        myDevicesHeaderAdapter = HeaderAdapter(getString(R.string.title_my_devices))
        othersHeaderAdapter = HeaderAdapter(getString(R.string.title_others))
        // Isolated view types keep the headers' and item adapters' view type ids from clashing
        // once they share one RecyclerView.
        concatAdapter =
            ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(true).build())
        myDevicesShown = false
        othersShown = false
        binding.listView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = concatAdapter
            itemAnimator = null
        }
        // All three observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed and are added again on the next bind; each uses a different DeviceListObserver
        // index, 0, 1 or 2.
        this.deviceTrackerViewModel.devices.observe(viewLifecycleOwner) { devices ->
            DeviceListObserver(this, 0).invoke(devices)
        }
        this.deviceTrackerViewModel.otherDevices.observe(viewLifecycleOwner) {
            DeviceListObserver(this, 1).invoke(it)
        }
        this.deviceTrackerViewModel.scanStatus.observe(viewLifecycleOwner) {
            DeviceListObserver(this, 2).invoke(it)
        }
        // Tapping the scan animation clears the found devices and scans again.
        binding.animationView.setOnClickListener { DeviceTrackerRescanTask(this, 0).run() }
    }

    override fun createViewModel(): BaseViewModel {
        return deviceTrackerViewModel
    }

    /**
     * The right icon navigates to settings through safeNavigate, and onIsVisible returns true for
     * every call.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        val toolbarConfig = ToolbarConfig(
            title = getString(R.string.app_name),
            titleColorRes = R.color.colorOnSurface,
            titleSizeSp = 18f,
            bgColorRes = R.color.colorSurface,
            navigationIconRes = R.drawable.ic_arrow_back,
            iconTintRes = R.color.colorOnSurface,
            rightIconRes = R.drawable.ic_setting,
            onRightClick = { _ ->
                safeNavigate(R.id.action_deviceTrackerFragment_to_settingFragment)
            },
            onIsVisible = { isVisible ->
                true
            }
        )
        // Throws ClassCastException if the host activity does not implement ToolbarHost.
        val activity = requireActivity() as ToolbarHost
        activity.getToolbarManager().setup(toolbarConfig)
        // Runs in the view lifecycle scope, so the ad load is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            loadBannerAdSuspend(this@DeviceTrackerFragment)
        }
    }

    // Core Logic ----------------------------------------------------------------------------------
    fun hasBluetoothPermissions(): Boolean {
        // The required set depends on the API level: 31+ needs SCAN and CONNECT; 29–30 needs fine
        // location plus the legacy BLUETOOTH and BLUETOOTH_ADMIN; below 29 coarse location takes
        // the place of fine. Every permission in the branch must be granted.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> { // Android 12+
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> { // Android 10+
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.BLUETOOTH
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.BLUETOOTH_ADMIN
                ) == PackageManager.PERMISSION_GRANTED
            }

            else -> { // Below Android 10
                ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.BLUETOOTH
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.BLUETOOTH_ADMIN
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    // Permission Handling -------------------------------------------------------------------------
    fun requestBluetoothPermissions() {
        // Asks for the same set that hasBluetoothPermissions checks at each API level; the result
        // goes to permissionLauncher's callback.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
                    )
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
            }

            else -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }
    }

    /**
     * Only two texts exist: API 31+ talks about Bluetooth alone, and older levels also explain
     * that scanning needs location.
     */
    fun showPermissionRationale() {
        val requiredPermissions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                "This app needs Bluetooth permissions to connect with nearby devices."
            }

            else -> {
                "This app needs Bluetooth and Location permissions to scan for nearby devices. " +
                        "Location is required by Android for Bluetooth scanning."
            }
        }
        CustomDialogBuilder(requireActivity()).apply {
            title = "Permissions Required"
            message = requiredPermissions
            positiveButtonText = "OK"
            negativeButtonText = "Cancel"
            // Not cancelable, so the user must choose a button; OK asks again, while Cancel only
            // shows a toast and, because permissionsChecked is already true, later resumes do not
            // prompt again.
            cancelable = false
            positiveButtonCallback = { _, _ ->
                requestBluetoothPermissions()
            }
            negativeButtonCallback = { _, _ ->
                Toast.makeText(
                    requireContext(),
                    "Permissions are required for Bluetooth scanning",
                    Toast.LENGTH_LONG
                ).show()
            }
        }.buildDialog().show()
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * created, before it starts, which the result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), DeviceTrackerResultCallback(this, 1))

    // Bluetooth Handling --------------------------------------------------------------------------
    fun checkBluetoothEnabled() {
        // Returns while an enable request is still pending, so repeated resumes do not stack
        // system prompts.
        if (enableBluetoothRequested) return
        Log.d(logTag, "checkBluetoothEnabled: entry")
        if (!bluetoothUtils.isBluetoothEnabled()) {
            enableBluetoothRequested = true
            bluetoothUtils.requestEnable(enableBluetoothLauncher)
        } else {
            setupBluetoothOperations()
        }
    }

    /**
     * The enable prompt's result goes to DeviceTrackerResultCallback with index 0; the permission
     * launcher uses index 1.
     */
    val enableBluetoothLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DeviceTrackerResultCallback(this, 0))

    fun setupBluetoothOperations() {
        // Prevents overlapping scan starts from onResume and the launcher callbacks. onPause resets
        // it, so the scan restarts when the screen comes back to the foreground.
        if (bluetoothOperationsStarted) return
        Log.d(logTag, "setupBluetoothOperations: entry")
        bluetoothOperationsStarted = true
        // Stopping first and dropping any queued start means only one scan is ever pending from
        // this handler.
        deviceTrackerViewModel.stopScan()
        handler.removeCallbacksAndMessages(null)
        // The check runs again when the 300 ms delay ends, so a permission revoked or Bluetooth
        // switched off in that window means no scan starts.
        handler.postDelayed(
            { if (hasBluetoothPermissions() && bluetoothUtils.isBluetoothEnabled()) deviceTrackerViewModel.startScan() },
            300
        )
    }

    // Device Navigation ---------------------------------------------------------------------------
    fun navigateToDeviceDetail(device: DeviceObject) {
        // Set before navigating so the onStop that follows keeps the other-devices list.
        navigatingToDetail = true
        deviceTrackerViewModel.lastDevice = device
        val navController = findNavController()
        // Pack the selected device as the destination's argument
        val bundle = Bundle()
        // The check is on the declared class, so every call takes the same branch: Parcelable
        // first, then Serializable, or else UnsupportedOperationException before any navigation.
        if (Parcelable::class.java.isAssignableFrom(DeviceObject::class.java)) {
            bundle.putParcelable("deviceObject", device as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(DeviceObject::class.java)) {
                throw UnsupportedOperationException(
                    DeviceObject::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("deviceObject", device as Serializable)
        }
        // The device is passed under the "deviceObject" key, with no navigation options.
        navController.navigate(R.id.action_deviceTrackerFragment_to_deviceFragment, bundle, null)
    }
    // UI Helpers ----------------------------------------------------------------------------------

    // Handler for delayed operations
    val handler = Handler(Looper.getMainLooper())

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives the view; the check
     * below keeps it from touching a destroyed view.
     */
    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                try {
                    val state = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF
                    )
                    Log.d(logTag, "Bluetooth state changed: $state")
                    // Turned on while the list shows: scan again at once.
                    if (state == BluetoothAdapter.STATE_ON && isResumed && binding != null) {
                        DeviceTrackerRescanTask(this@DeviceTrackerFragment, 1).run()
                    }
                } catch (e: Exception) {
                    Log.e(logTag, "Error processing state change: ${e.message}")
                }
            }
        }
    }

    // Helper methods
    fun updateEmptyState() {
        // Only the two item adapters count, not the headers; with both empty the whole list is
        // hidden, headers included.
        val hasNoItems = myDevicesAdapter.itemCount == 0 && othersAdapter.itemCount == 0
        (binding!! as DeviceTrackerBindingBase).listView.visibility =
            if (hasNoItems) View.GONE else View.VISIBLE
    }

    // Lifecycle -----------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // From API 33 a receiver registered at runtime must declare whether it is exported; not
        // exported keeps other apps from sending to it, and system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                bluetoothStateReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireContext().registerReceiver(bluetoothStateReceiver, filter)
        }
    }

    /**
     * Unregistering must mirror the registration made in onCreate on the same context.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; that is caught and logged.
            requireContext().unregisterReceiver(bluetoothStateReceiver)
        } catch (e: Exception) {
            Log.e(logTag, "Error unregistering receiver: ${e.message}")
        }
        // Drops any delayed scan start so it cannot fire after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause: stopping scan")
        // Scanning stops whenever the screen leaves the foreground, and a start still pending is
        // dropped. onResume decides whether to start it again.
        deviceTrackerViewModel.stopScan()
        handler.removeCallbacksAndMessages(null)
        bluetoothOperationsStarted = false
    }
}
