/*
 * Suspend lambda body launched by ErrorHandler to report a failure. When the stored error is a
 * Throwable, it publishes the error's localized message on errorMessage and logs it. In every case
 * it then posts false to loadingState. create copies the error and view model into a new instance
 * tied to the given continuation, and invoke builds that instance and runs it with Unit.
 */
package app.main;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ErrorReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Object error;
    public final BaseViewModel viewModel;
    public ErrorReportCoroutine(Object error, BaseViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.error = error;
        this.viewModel = viewModel;
    }
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ErrorReportCoroutine(error, viewModel, completion);
    }
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ErrorReportCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        Object error = this.error;
        if (error instanceof Throwable) {
            // setValue needs the main thread, which viewModelScope's dispatcher supplies.
            viewModel.errorMessage.setValue(((Throwable) error).getLocalizedMessage());
            // Logs the value just stored; String.valueOf turns a null message into "null".
            viewModel.logDebug("manageException", String.valueOf(viewModel.errorMessage.getValue()));
        }
        // Runs for non-Throwable errors too, so loading is switched off whatever was reported.
        viewModel.loadingState.postValue(Boxing.boxBoolean(false));
        return Unit.INSTANCE;
    }
}
