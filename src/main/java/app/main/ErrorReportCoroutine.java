package app.main;

import callbacks.ItemClickCallback;

import concurrency.TaskScope;

import coroutine.ContinuationHandle;

import results.VoidResult;

import suspend.Boxing;
import suspend.SuspendBlock;

/**
 * Reports one error to the view model and always clears its loading state.
 */
public final class ErrorReportCoroutine extends SuspendBlock implements ItemClickCallback {
    public final Object error;
    public final BaseViewModel viewModel;
    public ErrorReportCoroutine(Object error, BaseViewModel viewModel, ContinuationHandle completion) {
        super(2, completion);
        this.error = error;
        this.viewModel = viewModel;
    }
    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle completion) {
        return new ErrorReportCoroutine(error, viewModel, completion);
    }
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ErrorReportCoroutine) create((TaskScope) scope, (ContinuationHandle) completion)).invokeSuspend(VoidResult.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        Object error = this.error;
        // Only throwables set a message. A null localized message is logged as "null" by
        // String.valueOf.
        if (error instanceof Throwable) {
            viewModel.errorMessage.setValue(((Throwable) error).getLocalizedMessage());
            BaseViewModel baseViewModel = viewModel;
            baseViewModel.logDebug("manageException", String.valueOf(baseViewModel.errorMessage.getValue()));
        }
        // Runs for every error, including non-throwables.
        viewModel.loadingState.postValue(Boxing.box(false));
        return VoidResult.INSTANCE;
    }
}
