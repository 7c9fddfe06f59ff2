/*
 * Base for queued jobs that stamps their events with jobId and turns the last recorded failure
 * into a UIException on the event.
 */
package com.bralelin.upp.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bralelin.upp.event.BaseEvent;
import com.bralelin.upp.exception.UIException;

public abstract class BaseJob extends Job {

    protected long jobId;
    protected Throwable lastError;

    protected BaseJob(Params params) {
        super(params);
    }

    protected void fillEvent(BaseEvent event) {
        event.setJobId(jobId);
    }

    protected void addErrorToEvent(BaseEvent event) {
        UIException uiException;
        // With no recorded failure the event gets the generic communication-error exception. A
        // UIException is passed on as is, and anything else is wrapped.
        if (lastError == null) {
            uiException = new UIException();
        } else if (lastError instanceof UIException) {
            uiException = (UIException) lastError;
        } else {
            uiException = new UIException(lastError);
        }
        event.setUiException(uiException);
    }


}
