/*
 * Drives Play's in-app update for an activity, and appUpdateManager and updateLauncher must be set
 * before any other member is used. checkUpdate starts the immediate flow only when an update is
 * available and that type is allowed. resumeUpdate restarts a flow left in progress or installs an
 * update already downloaded. The listener also installs the update once its download completes.
 */
package app.update

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/** Play's in-app update: an available update is installed through the immediate flow. */
class InAppUpdate(val activity: Activity) {

    lateinit var appUpdateManager: AppUpdateManager
    lateinit var updateLauncher: ActivityResultLauncher<IntentSenderRequest>

    /** A downloaded update is installed straight away. */
    val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
        }
    }

    fun checkUpdate(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            startImmediateUpdate(info)
        }
    }

    /** On return to the app: an immediate update that was started goes on; a downloaded one installs. */
    fun resumeUpdate(info: AppUpdateInfo, activity: Activity) {
        when {
            // This case is checked first, so a flow the app started and left in progress is
            // resumed rather than taking the downloaded branch.
            info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                startImmediateUpdate(info)
            info.installStatus() == InstallStatus.DOWNLOADED -> appUpdateManager.completeUpdate()
        }
    }

    private fun startImmediateUpdate(info: AppUpdateInfo) {
        // The flow's result goes to updateLauncher, so whatever registered that launcher handles a
        // cancelled or failed update.
        appUpdateManager.startUpdateFlowForResult(
            info,
            updateLauncher,
            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
        )
    }
}
