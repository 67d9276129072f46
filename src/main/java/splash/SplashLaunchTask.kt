package splash

import com.altanex.feature.R
import com.altanex.feature.presentation.page.splash.SplashViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Keeps the splash up for a moment, then asks for the device tracker. */
class SplashLaunchTask(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(SPLASH_MILLIS)
        viewModel.navigator.events.post(R.id.action_splashFragment_to_deviceTrackerFragment)
    }

    companion object {
        const val SPLASH_MILLIS = 1500L
    }
}
