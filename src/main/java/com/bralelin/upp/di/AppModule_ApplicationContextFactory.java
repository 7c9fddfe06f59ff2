/*
 * Supplies the Context binding by calling AppModule.applicationContext() on each get(); nothing is
 * cached here.
 */
package com.bralelin.upp.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ApplicationContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from the module becomes a NullPointerException with this message, because the method
    // is not @Nullable.
    return Preconditions.checkNotNull(
        module.applicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
      return new AppModule_ApplicationContextFactory(module);
  }
}
