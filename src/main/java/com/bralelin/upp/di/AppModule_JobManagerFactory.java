/*
 * Produces the JobManager binding by calling AppModule.jobManager() on each get() and rejecting a
 * null result with a NullPointerException that carries a fixed message.
 */
package com.bralelin.upp.di;

import com.path.android.jobqueue.JobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_JobManagerFactory implements Factory<JobManager> {
  private final AppModule module;

  public AppModule_JobManagerFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public JobManager get() {  
    return Preconditions.checkNotNull(
        module.jobManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobManager> create(AppModule module) {  
      return new AppModule_JobManagerFactory(module);
  }
}
