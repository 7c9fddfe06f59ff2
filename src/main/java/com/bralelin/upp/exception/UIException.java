/*
 * Runtime exception that carries what a screen should show after a failure: a message, a server
 * Response or a wrapped cause.
 */
package com.bralelin.upp.exception;

import com.bralelin.upp.R;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.util.I18NUtils;

public class UIException extends RuntimeException {

    private Response response;
    private Throwable error;

    public UIException() {
        super(I18NUtils.getString(R.string.communication_error_msg));
    }

    public UIException(String msg) {
        super(msg);
    }

    /**
     * Leaves the message null, so the Response is the only payload.
     */
    public UIException(Response response) {
        this.response = response;
    }

    /**
     * The superclass takes its message from error.toString().
     */
    public UIException(Throwable error) {
        super(error);
        this.error = error;
    }

    public Response getResponse() {
        return response;
    }

    public Throwable getError() {
        return error;
    }

    public boolean logError() {
        return true;
    }
}
