/*
 * Stand-in for the AsyncTask of the crash-report SDK's concurrency package (not served).
 * Hands on to android.os.AsyncTask.
 */
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
