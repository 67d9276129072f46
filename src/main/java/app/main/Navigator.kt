package app.main

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Carries navigation requests from view models to the activity's NavigationViewModel, which
 * navigates: an Int is a navigation action or destination id, MenuDestination the settings screen.
 */
@Singleton
class Navigator @Inject constructor() {
    private val channel = Channel<Any>(Channel.BUFFERED)

    /** Each request is handed to one collector, once. */
    val navigationEvents: Flow<Any> = channel.receiveAsFlow()

    val events = Events()

    inner class Events {
        fun post(destination: Any) {
            channel.trySend(destination)
        }
    }
}
