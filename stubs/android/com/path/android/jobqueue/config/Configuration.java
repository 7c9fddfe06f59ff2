/*
 * Stand-in for the configuration of the 1.3 API of com.path.android.jobqueue (not served).
 * Builds a com.birbit.android.jobqueue.config.Configuration with the logger and injector handed on.
 */
package com.path.android.jobqueue.config;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.di.DependencyInjector;
import com.path.android.jobqueue.log.CustomLogger;

/**
 * Adapts the old logger and injector to the newer queue's interfaces and keeps the built newer
 * configuration in delegate.
 */
public class Configuration {

    public final com.birbit.android.jobqueue.config.Configuration delegate;

    private Configuration(com.birbit.android.jobqueue.config.Configuration delegate) {
        this.delegate = delegate;
    }

    public static final class Builder {

        private final com.birbit.android.jobqueue.config.Configuration.Builder builder;

        public Builder(Context context) {
            builder = new com.birbit.android.jobqueue.config.Configuration.Builder(context);
        }

        public Builder customLogger(final CustomLogger logger) {
            builder.customLogger(new com.birbit.android.jobqueue.log.CustomLogger() {
                @Override
                public boolean isDebugEnabled() {
                    return logger.isDebugEnabled();
                }

                @Override
                public void d(String text, Object... args) {
                    logger.d(text, args);
                }

                @Override
                public void e(Throwable t, String text, Object... args) {
                    logger.e(t, text, args);
                }

                @Override
                public void e(String text, Object... args) {
                    logger.e(text, args);
                }

                @Override
                public void v(String text, Object... args) {
                    // The old logger interface has no verbose level, so verbose messages go to its
                    // debug method.
                    logger.d(text, args);
                }
            });
            return this;
        }

        public Builder injector(final DependencyInjector injector) {
            builder.injector(new com.birbit.android.jobqueue.di.DependencyInjector() {
                @Override
                public void inject(com.birbit.android.jobqueue.Job job) {
                    injector.inject((Job) job);
                }
            });
            return this;
        }

        public Configuration build() {
            return new Configuration(builder.build());
        }
    }
}
