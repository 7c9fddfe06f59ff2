/*
 * Stand-in for the retry decision of the 1.3 API of com.path.android.jobqueue (not served).
 * Hands on to com.birbit.android.jobqueue.RetryConstraint.
 */
package com.path.android.jobqueue;

public class RetryConstraint extends com.birbit.android.jobqueue.RetryConstraint {

    public static final RetryConstraint RETRY = new RetryConstraint(true);

    public RetryConstraint(boolean retry) {
        super(retry);
    }
}
