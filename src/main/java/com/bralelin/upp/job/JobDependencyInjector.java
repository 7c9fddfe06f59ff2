/*
 * Hook that the job queue calls to inject a job's dependencies through the app component.
 */
package com.bralelin.upp.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.di.DependencyInjector;
import com.bralelin.upp.app.App;

public class JobDependencyInjector implements DependencyInjector {


    @Override
    public void inject(Job job) {
        // Only these two job types are handled; any other job passes through without injection, so
        // a new injected job needs its own branch.
        if (job instanceof FetchProScheduleAppointmentsJob) {
            App.getAppComponent().inject(((FetchProScheduleAppointmentsJob) job));
        } else if (job instanceof FetchUserProScheduleAppointmentsJob) {
            App.getAppComponent().inject(((FetchUserProScheduleAppointmentsJob) job));
        }
    }
}
