/*
 * Stand-in for the job parameters of the 1.3 API of com.path.android.jobqueue (not served).
 * Hands on to com.birbit.android.jobqueue.Params.
 */
package com.path.android.jobqueue;

public class Params extends com.birbit.android.jobqueue.Params {

    public Params(int priority) {
        super(priority);
    }

    @Override
    public Params groupBy(String groupId) {
        super.groupBy(groupId);
        return this;
    }

    @Override
    public Params addTags(String... tags) {
        super.addTags(tags);
        return this;
    }
}
