/*
 * Stand-in for the job class of the 1.3 API of com.path.android.jobqueue (not served; only 1.1.2 is).
 * Hands the work on to the served com.birbit.android.jobqueue (android-priority-jobqueue 2.0.1).
 */
package com.path.android.jobqueue;

public abstract class Job extends com.birbit.android.jobqueue.Job {

    protected Job(Params params) {
        super(params);
    }

    @Override
    protected final void onCancel(int cancelReason, Throwable throwable) {
        onCancel();
    }

    protected abstract void onCancel();

    @Override
    protected abstract RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount);
}
