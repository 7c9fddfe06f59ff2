package com.bralelin.upp.util;

import java.util.Random;

/**
 * Retry pacing for work that may fail for a while, such as reaching the push service. Each wait is
 * longer than the one before, with some jitter, until the total time allowed runs out.
 */
public class ExponentialBackOff {

    private static final long INITIAL_INTERVAL_MILLIS = 1000;
    private static final double MULTIPLIER = 2.0;
    private static final double RANDOMIZATION_FACTOR = 0.5;
    private static final long MAX_INTERVAL_MILLIS = 60 * 1000;
    private static final long MAX_ELAPSED_TIME_MILLIS = 5 * 60 * 1000;

    private final Random random = new Random();

    private long currentIntervalMillis;
    private long startTimeMillis;

    public ExponentialBackOff() {
        reset();
    }

    /**
     * Starts a new sequence: the next wait is the initial one and the time allowed is whole again.
     */
    public void reset() {
        currentIntervalMillis = INITIAL_INTERVAL_MILLIS;
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Sleeps for the next interval and returns true, or returns false at once when the wait would
     * go past the time allowed or the thread is interrupted.
     */
    public boolean sleepForNextBackOffMillis() {
        long delta = (long) (RANDOMIZATION_FACTOR * currentIntervalMillis);
        long waitMillis = currentIntervalMillis - delta + (long) (random.nextDouble() * (2 * delta + 1));

        long elapsedMillis = System.currentTimeMillis() - startTimeMillis;
        if (elapsedMillis + waitMillis > MAX_ELAPSED_TIME_MILLIS) {
            return false;
        }

        currentIntervalMillis = Math.min((long) (currentIntervalMillis * MULTIPLIER), MAX_INTERVAL_MILLIS);

        try {
            Thread.sleep(waitMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }
}
