/*
 * Interface for receiving either a parsed response or a UIException, each tagged with an int type.
 */
package com.bralelin.upp.rest.callback;

import com.bralelin.upp.exception.UIException;

public interface RestCallbacks<T> {
    void onSuccess(T response, int type);
    void onError(UIException exception, int type);
}
