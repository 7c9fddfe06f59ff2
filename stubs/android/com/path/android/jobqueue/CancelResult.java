/*
 * Stand-in for the cancel result of the 1.3 API of com.path.android.jobqueue (not served).
 * Wraps the com.birbit.android.jobqueue.CancelResult.
 */
package com.path.android.jobqueue;

import java.util.Collection;

public class CancelResult {

    private final com.birbit.android.jobqueue.CancelResult delegate;

    CancelResult(com.birbit.android.jobqueue.CancelResult delegate) {
        this.delegate = delegate;
    }

    public Collection<com.birbit.android.jobqueue.Job> getCancelledJobs() {
        return delegate.getCancelledJobs();
    }

    public Collection<com.birbit.android.jobqueue.Job> getFailedToCancel() {
        return delegate.getFailedToCancel();
    }

    public interface AsyncCancelCallback {
        void onCancelled(CancelResult cancelResult);
    }
}
