/*
 * A UIException that carries the localized no-service message and answers false from logError,
 * marking it as not to be logged.
 */
package com.bralelin.upp.exception;

import com.bralelin.upp.R;
import com.bralelin.upp.util.I18NUtils;

public class ProWithoutServiceException extends UIException {
    public ProWithoutServiceException() {
        super(I18NUtils.getString(R.string.no_service_message_1));
    }

    @Override
    public boolean logError() {
        return false;
    }
}
