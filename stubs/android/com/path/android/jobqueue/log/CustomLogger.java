/*
 * Stand-in for the logger interface of the 1.3 API of com.path.android.jobqueue (not served).
 */
package com.path.android.jobqueue.log;

public interface CustomLogger {
    boolean isDebugEnabled();

    void d(String text, Object... args);

    void e(Throwable t, String text, Object... args);

    void e(String text, Object... args);
}
