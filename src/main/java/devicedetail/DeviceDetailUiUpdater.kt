/*
 * Drives the device detail screen from one callback whose integer kind picks the branch. The
 * branches toast a save change, flip and persist the saved flag, draw progress, set texts and
 * colours, or swap the toolbar favourite icon. Branch 1 builds a kind-0 instance and launches
 * ToggleSavedDeviceCoroutine with it in the view model's scope. Branches 2 to 6 write through
 * fragment.detailBinding, and requireContext or requireActivity throw if the fragment is not
 * attached. Each branch casts value to the type it expects, so a value of another type throws
 * ClassCastException.
 */
package devicedetail

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.altanex.feature.R
import com.altanex.feature.presentation.page.devicedetail.DeviceDetailFragment
import app.toolbar.ToolbarHost
import kotlinx.coroutines.launch

// Shared callback for the fragment's observers and menu click; kind selects the behaviour.
class DeviceDetailUiUpdater(
    private val fragment: DeviceDetailFragment,
    private val kind: Int
) : (Any?) -> Any {
    /**
     * Kind 3 writes valueText and kind 5 writes statusText; kind 6 and any other kind fall through
     * to nameText.
     */
    private fun updateText(text: String) {
        when (this.kind) {
            3 -> fragment.detailBinding.valueText.text = text
            5 -> fragment.detailBinding.statusText.text = text
            else -> fragment.detailBinding.nameText.text = text
        }
    }

    override fun invoke(value: Any?): Any {
        when (this.kind) {
            // value must be a non-null Boolean, or the cast throws.
            0 -> {
                // Both messages format the navigation argument's device name, not the deviceLive
                // value in the view model.
                val message =
                    if (value as Boolean) {
                        fragment.getString(
                            R.string.device_detail_saved,
                            fragment.navArgs.deviceObject.name
                        )
                    } else {
                        fragment.getString(
                            R.string.device_detail_removed,
                            fragment.navArgs.deviceObject.name
                        )
                    }

                Toast.makeText(
                    fragment.requireContext(),
                    message,
                    Toast.LENGTH_SHORT
                ).show()

                return Unit
            }

            1 -> {
                val viewModel = fragment.detailViewModel
                val onSavedChanged = DeviceDetailUiUpdater(fragment, 0)

                // Flip the saved flag, then persist the change for the shown device.
                val isSaved = viewModel.isSaved
                // A null flag counts as false, so a toggle made before any value has arrived
                // stores true. Assigning value directly is only allowed on the main thread.
                val saved = !(isSaved.value ?: false)
                isSaved.value = saved

                val device = viewModel.deviceLive.value
                // If deviceLive holds no device, only the flag flips and no coroutine is launched.
                if (device != null) {
                    // The kind-0 updater passed here is the toast branch above; the new flag is
                    // passed alongside it.
                    viewModel.viewModelScope.launch(
                        block = ToggleSavedDeviceCoroutine(saved, onSavedChanged, viewModel, device)
                    )
                }

                // This branch returns true as the result of the menu click; every other branch
                // returns Unit.
                return true
            }

            2 -> {
                // The value is a fraction scaled to percent. For example, 0.456f becomes 45.6f for
                // the bar and "45" as text, because toInt truncates.
                val progress = value as Float * 100f

                val progressView = fragment.detailBinding.progressView
                progressView.progress = progress
                progressView.invalidate()

                val percentText = progress.toInt().toString()
                progressView.percentText = percentText
                progressView.invalidate()

                return Unit
            }

            3 -> {
                updateText(value as String)
                return Unit
            }

            4 -> {
                // A null resource id leaves all colours unchanged. Otherwise the id is resolved to
                // a colour int through the fragment's context.
                val colorRes = value as Int?

                if (colorRes != null) {
                    val color = ContextCompat.getColor(fragment.requireContext(), colorRes)

                    val progressView = fragment.detailBinding.progressView
                    // Both the stored colour fields and their Paint objects are set, for the
                    // progress part and for the accent part.
                    progressView.progressColor = color
                    progressView.progressPaint.color = color
                    progressView.invalidate()

                    progressView.accentColor = color
                    progressView.accentPaint.color = color
                    progressView.accentStrokePaint.color = color
                    progressView.invalidate()

                    fragment.detailBinding.valueText.setTextColor(color)
                }

                return Unit
            }

            5 -> {
                updateText(value as String)
                return Unit
            }

            6 -> {
                updateText(value as String)
                return Unit
            }

            else -> {
                val saved = value as Boolean

                // Any kind outside 0–6 treats value as the saved flag. The activity must implement
                // ToolbarHost; a missing toolbar or menu item is skipped.
                val iconRes =
                    if (saved) {
                        R.drawable.ic_favorite
                    } else {
                        R.drawable.ic_favorite_border
                    }

                (fragment.requireActivity() as ToolbarHost)
                    .toolbarManager
                    .toolbar
                    ?.menu
                    ?.findItem(R.id.menu_favorite)
                    ?.setIcon(iconRes)

                return Unit
            }
        }
    }
}
