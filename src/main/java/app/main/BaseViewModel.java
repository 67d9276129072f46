/*
 * Holds the state shared by the view models here: a log tag, LiveEvent channels for loading state
 * and error text, a busy flag starting at false, and an ErrorHandler bound to this instance.
 */
package app.main;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import livedata.LiveEvent;

public abstract class BaseViewModel extends ViewModel {
    public final String tag;
    public final LiveEvent loadingState;
    public final LiveEvent errorMessage;
    public final MutableLiveData busy;
    /** Reports uncaught errors of the coroutines that carry it in their context. */
    public final ErrorHandler errorHandler;
    public BaseViewModel() {
        this.tag = getClass().getSimpleName();
        this.loadingState = new LiveEvent();
        this.errorMessage = new LiveEvent();
        this.busy = new MutableLiveData(false);
        this.errorHandler = new ErrorHandler(this);
    }

    /**
     * Logs "origin: message" at debug level under the tag, e.g. "manageException: timeout".
     */
    public final void logDebug(String origin, String message) {
        String msg = origin + ": " + message;
        Log.d(tag, msg);
    }
}
