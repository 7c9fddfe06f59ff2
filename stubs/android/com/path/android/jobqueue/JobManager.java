/*
 * Stand-in for the job manager of the 1.3 API of com.path.android.jobqueue (not served).
 * Hands the work on to com.birbit.android.jobqueue.JobManager: jobs run on its consumer threads by
 * priority, one at a time per group, injected, retried while they ask for it, cancelled by tag.
 */
package com.path.android.jobqueue;

import android.content.Context;

import com.path.android.jobqueue.config.Configuration;

public class JobManager {

    private final com.birbit.android.jobqueue.JobManager delegate;

    public JobManager(Context context, Configuration configuration) {
        delegate = new com.birbit.android.jobqueue.JobManager(configuration.delegate);
    }

    public void addJobInBackground(Job job) {
        delegate.addJobInBackground(job);
    }

    public void cancelJobsInBackground(final CancelResult.AsyncCancelCallback callback, TagConstraint constraint, String... tags) {
        delegate.cancelJobsInBackground(new com.birbit.android.jobqueue.CancelResult.AsyncCancelCallback() {
            @Override
            public void onCancelled(com.birbit.android.jobqueue.CancelResult cancelResult) {
                if (callback != null) {
                    callback.onCancelled(new CancelResult());
                }
            }
        }, constraint.delegate, tags);
    }
}
