/*
 * Writes the transparent and light-status-bar flags into a Bundle, under the keys that
 * SettingsFragment reads back.
 */
package app.settings

import android.os.Bundle

class BundleArgsWriter(private val transparent: Boolean, private val lightStatusBar: Boolean) : Function1<Bundle, Unit> {

    override fun invoke(bundle: Bundle) {
        bundle.putBoolean("transparent", transparent)
        bundle.putBoolean("light_status_bar", lightStatusBar)
    }
}
