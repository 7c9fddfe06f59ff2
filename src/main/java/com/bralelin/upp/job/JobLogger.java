/*
 * Routes the job queue's log output to Timber under the JobLogger tag, with debug output reported
 * as off.
 */
package com.bralelin.upp.job;

import com.path.android.jobqueue.log.CustomLogger;

import timber.log.Timber;

public class JobLogger implements CustomLogger {

    private static final String TAG = JobLogger.class.getSimpleName();

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void d(String text, Object... args) {
        // Timber's tag applies only to the next log call on this thread, so it is set before every
        // call.
        Timber.tag(TAG);
        Timber.d(text, args);
    }

    @Override
    public void e(Throwable t, String text, Object... args) {
        Timber.tag(TAG);
        Timber.e(t, text, args);
    }

    @Override
    public void e(String text, Object... args) {
        Timber.tag(TAG);
        Timber.e(text, args);
    }
}
