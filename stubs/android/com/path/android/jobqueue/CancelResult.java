/*
 * Stand-in for the cancel result of the 1.3 API of com.path.android.jobqueue (not served).
 * The app's callbacks only learn that the cancel finished, so it carries nothing.
 */
package com.path.android.jobqueue;

public class CancelResult {

    CancelResult() {
    }

    public interface AsyncCancelCallback {
        void onCancelled(CancelResult cancelResult);
    }
}
