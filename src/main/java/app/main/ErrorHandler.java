/*
 * Coroutine context element registered under CoroutineExceptionHandler.Key, so coroutines whose
 * context carries it route uncaught failures here. Each failure launches an ErrorReportCoroutine
 * in the view model's viewModelScope.
 */
package app.main;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;


/** Reports uncaught coroutine exceptions through the view model. */
public final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final BaseViewModel viewModel;

    public ErrorHandler(final BaseViewModel baseViewModel) {
        super(CoroutineExceptionHandler.Key);
        this.viewModel = baseViewModel;
    }

    @Override
    public final void handleException(final CoroutineContext context, final Throwable exception) {
        // The failing coroutine's context is ignored; reporting runs as a new coroutine with no
        // extra context and default start.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReportCoroutine(exception, viewModel, null));
    }
}
