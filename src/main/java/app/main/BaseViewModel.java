package app.main;

import android.util.Log;

import androidx.lifecycle.F_2;
import androidx.lifecycle.h0_2;

import livedata.LiveEvent;

public abstract class BaseViewModel extends h0_2 {
    public final String tag;
    public final LiveEvent loadingState;
    public final LiveEvent errorMessage;
    public final F_2 busy;
    public BaseViewModel() {
        // The runtime subclass name is used, so logs show the concrete view model.
        this.tag = getClass().getSimpleName();
        new F_2();
        this.loadingState = new LiveEvent();
        this.errorMessage = new LiveEvent();
        this.busy = (new F_2(false));
        new ErrorHandler(this);
    }

    /**
     * Logs as "origin: message", for example "manageException: timeout".
     */
    public final void logDebug(String origin, String message) {
        String msg = origin + ": " + message;
        Log.d(tag, msg);
    }
}
