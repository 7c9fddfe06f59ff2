/*
 * Base for events carrying a job id and an optional UIException; hasError is true exactly when an
 * exception has been set, and it starts null.
 */
package com.bralelin.upp.event;

import com.bralelin.upp.exception.UIException;

public class BaseEvent {
    private long jobId;
    private UIException uiException;

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public UIException getUiException() {
        return uiException;
    }

    public void setUiException(UIException uiException) {
        this.uiException = uiException;
    }

    public boolean hasError() {
        return uiException != null;
    }
}
