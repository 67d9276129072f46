package app.main;

import androidx.lifecycle.b0_2;

import concurrency.ExceptionHandler;
import concurrency.ExceptionHandlerKey;

import coroutine.ContextElementBase;
import coroutine.ContextHolder;

import support.CornerTreatment;

/** Reports uncaught coroutine exceptions through the view model. */
public final class ErrorHandler extends ContextElementBase implements ExceptionHandler {
    public final BaseViewModel viewModel;

    public ErrorHandler(final BaseViewModel baseViewModel) {
        super(ExceptionHandlerKey.INSTANCE);
        this.viewModel = baseViewModel;
    }

    @Override
    public final void handleException(final ContextHolder context, final Throwable exception) {
        BaseViewModel viewModel = this.viewModel;
        // Reporting happens in a new coroutine, with no completion passed in.
        CornerTreatment.launch(b0_2.k(viewModel), (ContextHolder) null, new ErrorReportCoroutine(exception, viewModel, null), 3);
    }
}
