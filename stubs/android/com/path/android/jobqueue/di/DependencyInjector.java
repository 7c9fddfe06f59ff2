/*
 * Stand-in for the job injector interface of the 1.3 API of com.path.android.jobqueue (not served).
 */
package com.path.android.jobqueue.di;

import com.path.android.jobqueue.Job;

public interface DependencyInjector {
    void inject(Job job);
}
