/*
 * Sends log calls of info level and above to Crashlytics, and drops verbose and debug calls.
 * Before each kept call it refreshes the crash info with the security context's current user.
 */
package com.bralelin.upp.exception;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.bralelin.upp.security.SecurityContext;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class CrashReportingTree extends Timber.Tree {

    private final SecurityContext securityContext;

    @Inject
    public CrashReportingTree(SecurityContext securityContext) {
        this.securityContext = securityContext;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        if (priority == Log.VERBOSE || priority == Log.DEBUG) return;

        // Runs on every kept call, so each report carries whatever user the context holds at that
        // moment.
        securityContext.setCrashInfo(securityContext.getUser());

        Crashlytics.log(priority, tag, message);
        if (t != null) {
            Crashlytics.logException(t);
        }

    }
}
