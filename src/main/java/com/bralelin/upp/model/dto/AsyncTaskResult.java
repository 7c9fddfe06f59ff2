/*
 * Carries either a value or a UIException from background work, and hasException tells callers
 * which one was set.
 */
package com.bralelin.upp.model.dto;

import com.bralelin.upp.exception.UIException;

public class AsyncTaskResult<T> {

    private T result;
    private UIException exception;

    public AsyncTaskResult() {
    }

    public AsyncTaskResult(T result) {
        this.result = result;
    }

    public AsyncTaskResult(UIException e) {
        this.exception = e;
    }

    public T getResult() {
        return result;
    }

    public UIException getException() {
        return exception;
    }

    /**
     * The no-arg constructor leaves both fields null, so hasException returns false even though
     * getResult returns null.
     */
    public boolean hasException() {
        return exception != null;
    }
}
