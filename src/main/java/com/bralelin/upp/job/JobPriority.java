/*
 * Priority levels for job Params; the queue runs higher values first.
 */
package com.bralelin.upp.job;

public interface JobPriority {
    int HIGH = 1000;
    int MID = 500;
    int LOW = 0;
}
