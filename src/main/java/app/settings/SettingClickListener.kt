/*
 * Handles a click on one settings button, chosen by the index it was built with. Index 0 starts
 * the remove-ads purchase through the view model, and 1 opens the app's store page. Index 2 offers
 * a share sheet with the store link, and any other index opens a mail draft. The last three set
 * AdsConfig.isExternalNavigation before leaving the app.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ads.AdsConfig
import com.altanex.ui.R
import launcher.AppLauncher

/**
 * The four setting buttons: 0 remove ads, 1 rate the app (its store page), 2 share the app,
 * 3 send feedback by mail.
 */
class SettingClickListener(private val fragment: SettingsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity()
        val setting = fragment.getFeatureSetting()
        when (index) {
            0 -> fragment.getSettingViewModel().removeAds(activity)
            1 -> {
                AdsConfig.isExternalNavigation = true
                AppLauncher.openApp(activity, setting.storePackage(activity))
            }
            2 -> {
                val text = activity.getString(R.string.setting_share_text, AppLauncher.webUri(setting.storePackage(activity)))
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                AdsConfig.isExternalNavigation = true
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.setting_share)))
            }
            else -> {
                // Uri.encode escapes the address so that characters in it cannot break the mailto
                // URI.
                val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(setting.feedbackEmail)))
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.setting_feedback_subject, activity.applicationInfo.loadLabel(activity.packageManager)))
                AdsConfig.isExternalNavigation = true
                try {
                    activity.startActivity(mail)
                } catch (e: ActivityNotFoundException) {
                    // No mail app took the intent, so the app was never left and the flag set just
                    // before is reset.
                    AdsConfig.isExternalNavigation = false
                }
            }
        }
    }
}
