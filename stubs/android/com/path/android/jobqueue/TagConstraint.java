/*
 * Stand-in for the tag matching of the 1.3 API of com.path.android.jobqueue (not served).
 * Each value names its com.birbit.android.jobqueue counterpart.
 */
package com.path.android.jobqueue;

public enum TagConstraint {
    ANY(com.birbit.android.jobqueue.TagConstraint.ANY);

    final com.birbit.android.jobqueue.TagConstraint delegate;

    TagConstraint(com.birbit.android.jobqueue.TagConstraint delegate) {
        this.delegate = delegate;
    }
}
